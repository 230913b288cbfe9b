/*
 * Resumes PlatformRepository.createCheckoutSession: invokeSuspend stores the outcome it is handed
 * in result and calls that method again with this object as the continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CreateCheckoutSessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public CreateCheckoutSessionContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so label 2 becomes -2147483646 and the low bits keep the
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createCheckoutSession(null, false, null, this);
    }
}
