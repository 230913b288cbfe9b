/*
 * Continuation frame for owner.logoutUser. On resume it stores the result, sets label's sign bit,
 * and calls logoutUser with null first and this frame as the continuation.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserContinuationI extends ContinuationImpl {
    public Router router;
    public Object result;
    public int label;
    public final Router owner;

    public UserContinuationI(Router owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.logoutUser(null, (Continuation)this);
    }
}
