/*
 * Resumes PlatformRepository.handlePaymentIntentCharge: invokeSuspend stores the outcome it is
 * handed in result and re-enters that method with this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HandlePaymentIntentChargeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public HandlePaymentIntentChargeContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so label 1 becomes -2147483647 while the lower bits stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handlePaymentIntentCharge(null, this);
    }
}
