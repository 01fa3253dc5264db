/*
 * Acts as the continuation of a suspended collectFlow call. It keeps the collector, the last
 * result and a state label, and on resume it stores the result, flags the state, and re-enters
 * collectFlow with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitStateMachine(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var collector: FlowCollector? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // mark the call as resumed
        state = state or Int.MIN_VALUE
        return collectFlow(null, null, this)
    }
}
