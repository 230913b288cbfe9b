/*
 * Resumes PlatformRepository.fetchUserByRegistration: invokeSuspend records the delivered outcome
 * in result and calls that method again, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchUserByRegistrationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchUserByRegistrationContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets just the sign bit: label 0 becomes -2147483648 while the lower bits keep the step
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchUserByRegistration(null, null, false, this);
    }
}
