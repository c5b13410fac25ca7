/*
 * Wraps a parameterless suspend block in the standard ContinuationImpl built from completion and
 * continuationContext. Its first invokeSuspend starts the block, the second returns the supplied
 * result, and any later call fails.
 */
package d.w.i

import app.auth.nav.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs the suspend block once in the given context, passing this object as its continuation.
internal class c(
    c: Continuation<Any?>,
    context: CoroutineContext,
    completion: Continuation<Any?>?,
    continuationContext: CoroutineContext,
    val h: suspend () -> Any?
) : ContinuationImpl(completion, continuationContext) {

    /**
     * Step counter: 0 means not started, 1 means the block was launched and its result is awaited,
     * and 2 means finished.
     */
    private var g = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? =
        when (g) {
            0 -> {
                g = 1
                throwOnFailure(result)
                (h as Function1<Continuation<Any?>, Any?>).invoke(this)
            }
            1 -> {
                g = 2
                throwOnFailure(result)
                result
            }
            else -> error("This coroutine had already completed")
        }
}
