/*
 * Continuation frame that, on resume, stores the result, marks itself as resumed by setting
 * label's sign bit, and calls owner.deleteFcmToken with itself so that function continues from its
 * saved state.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IntercomLoginCallback owner;

    public TripStateContinuation(IntercomLoginCallback owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteFcmToken((Continuation)this);
    }
}
