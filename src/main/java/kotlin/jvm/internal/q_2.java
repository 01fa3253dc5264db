package kotlin.jvm.internal;

/** The collector type that a suspended emit keeps in its state machine (app.flow.EmitStateMachine). */
public interface q_2 {
}
