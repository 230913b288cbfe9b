/*
 * Continuation frame for owner.reloadData. On resume it keeps the result, marks the resume by
 * setting label's sign bit, and re-enters reloadData with this frame.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserContinuationJ extends ContinuationImpl {
    public Router router;
    public Object result;
    public int label;
    public final Router owner;

    public UserContinuationJ(Router owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reloadData((Continuation)this);
    }
}
