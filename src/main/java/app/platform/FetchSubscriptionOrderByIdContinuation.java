/*
 * Resumes PlatformRepository.fetchSubscriptionOrderById: invokeSuspend puts the delivered outcome
 * in result and calls that method again with this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchSubscriptionOrderByIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchSubscriptionOrderByIdContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so label 2 becomes -2147483646 while the lower bits stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSubscriptionOrderById(null, null, this);
    }
}
