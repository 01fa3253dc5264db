/*
 * Wraps FlowCollector.emit as a three-argument function object, so it can be passed wherever a
 * Function3 is expected. invoke casts the first argument to the collector and the third to the
 * continuation, and forwards the second as the emitted value.
 */
package app.coroutines

import app.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

class EmitFunctionReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return (p1 as FlowCollector).emit(p2, p3 as Continuation<Unit>)
    }

    companion object {
        // reference to FlowCollector.emit taking the continuation as its last argument
        @JvmField
        val INSTANCE = EmitFunctionReference(
            3,
            FlowCollector::class.java,
            "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        )
    }
}
