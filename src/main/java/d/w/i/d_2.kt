/*
 * Starts a one-argument suspend block with the stored value i on the first invokeSuspend, then
 * returns whatever result the next call receives.
 */
package d.w.i

import app.auth.nav.throwOnFailure
import d.w.j.a.g
import kotlin.coroutines.Continuation

// Runs the suspend block once with the receiver [i], passing this object as its continuation.
internal class d_2(
        c: Continuation<Any?>,
        completion: Continuation<Any?>?,
        val h: suspend (Any?) -> Any?,
        val i: Any?
) : g(completion) {

    private var g = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? =
        when (g) {
            0 -> {
                g = 1
                throwOnFailure(result)
                (h as Function2<Any?, Continuation<Any?>, Any?>).invoke(i, this)
            }
            // The state is now 2, so a further call ends in the error branch instead of running
            // the block twice.
            1 -> {
                g = 2
                throwOnFailure(result)
                result
            }
            else -> error("This coroutine had already completed")
        }
}
