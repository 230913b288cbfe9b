/*
 * Continuation frame for owner.fetchFcmToken. When resumed, it records the result and calls
 * fetchFcmToken again with itself, so the function continues where it suspended.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FcmTokenContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IntercomLoginCallback owner;

    public FcmTokenContinuation(IntercomLoginCallback owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this frame as resumed, so the called function reuses
        // it instead of allocating a new one.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.fetchFcmToken((Continuation)this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        } else {
            // The token comes back already wrapped as an FcmToken, or null.
            return value;
        }
    }
}
