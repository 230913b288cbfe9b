/*
 * Continuation frame for owner.updateUserSettings. On resume it stores the result, sets label's
 * sign bit, and calls updateUserSettings again, passing null as the first argument and this frame
 * as the continuation.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import no.talrebex.jalritia.model.User;

public final class UserContinuationG extends ContinuationImpl {
    public Router router;
    public User user;
    public Object result;
    public int label;
    public final Router owner;

    public UserContinuationG(Router owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateUserSettings(null, (Continuation)this);
    }
}
