/*
 * Resumes StepHandler.execute after it suspends: stores the resumed value in result, sets the sign
 * bit of state to mark a resume, then calls execute on the same handler again.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import work.StepHandler;

public final class StepContinuation extends ContinuationImpl {
    public final StepHandler handler;
    public Object result;
    public int state;

    public StepContinuation(StepHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.handler.execute(this);
    }
}
