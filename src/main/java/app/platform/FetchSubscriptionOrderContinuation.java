/*
 * Resumes PlatformRepository.fetchSubscriptionOrder: invokeSuspend records the outcome it is
 * handed in result and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchSubscriptionOrderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchSubscriptionOrderContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets just the sign bit: label 1 becomes -2147483647, step bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSubscriptionOrder(null, this);
    }
}
