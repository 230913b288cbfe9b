/*
 * Continuation frame for owner.updateUser, with router and user fields alongside. On resume it
 * stores the result, sets label's sign bit to mark the resume, and re-enters updateUser with this
 * frame.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import no.talrebex.jalritia.model.User;

public final class UserContinuationF extends ContinuationImpl {
    public Router router;
    public User user;
    public Object result;
    public int label;
    public final Router owner;

    public UserContinuationF(Router owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateUser((Continuation)this);
    }
}
