/*
 * Resumes PlatformRepository.applyPartnerDiscount: invokeSuspend saves the delivered outcome in
 * result and calls that method again, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ApplyPartnerDiscountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public ApplyPartnerDiscountContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit: label 1 becomes -2147483647, low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyPartnerDiscount(null, null, null, this);
    }
}
