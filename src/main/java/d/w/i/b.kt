/*
 * Two-step state machine around a parameterless suspend block: the first invokeSuspend starts the
 * block, the second returns the result it is given, and any later call fails.
 */
package d.w.i

import app.auth.nav.throwOnFailure
import d.w.j.a.g
import kotlin.coroutines.Continuation

// Runs the suspend block once, passing this object as its continuation.
internal class b(
        c: Continuation<Any?>,
        completion: Continuation<Any?>?,
        val h: suspend () -> Any?
) : g(completion) {

    private var g = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? =
        when (g) {
            0 -> {
                // The step advances before throwOnFailure runs, so if that call throws, this
                // branch is never entered again.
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
