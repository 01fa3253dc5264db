package app.flow

import app.coroutines.EmitFunctionReference
import kotlin.coroutines.Continuation

/** Receives the values of a flow; emit may suspend through its continuation. */
fun interface FlowCollector {
    fun emit(value: Any?, continuation: Continuation<Unit>): Any?
}

/**
 * Emits value to collector as a suspend call would: the first call keeps the collector in a new
 * EmitStateMachine and emits through EmitFunctionReference; when emit suspends, the machine comes
 * back here with the sign bit of its state set, and the call returns emit's result.
 */
fun collectFlow(collector: FlowCollector?, value: Any?, continuation: Continuation<Any?>): Any? {
    val machine = if (continuation is EmitStateMachine && continuation.state and Int.MIN_VALUE != 0) {
        continuation.state -= Int.MIN_VALUE
        continuation
    } else {
        EmitStateMachine(continuation)
    }
    if (machine.state == 0) {
        machine.collector = collector
        machine.state = 1
        // COROUTINE_SUSPENDED when emit suspends; the machine then resumes into this function.
        return EmitFunctionReference.INSTANCE.invoke(collector, value, machine)
    }
    return machine.result
}
