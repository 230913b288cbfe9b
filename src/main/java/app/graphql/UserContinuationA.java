/*
 * Continuation frame for Router.fetchUser. On resume it saves the result, sets label's sign bit to
 * mark the resume, and calls the static fetchUser with owner and itself.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserContinuationA extends ContinuationImpl {
    public Router router;
    public Object result;
    public int label;
    public final Router owner;

    public UserContinuationA(Router owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Router.fetchUser(this.owner, (Continuation)this);
    }
}
