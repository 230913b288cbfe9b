/*
 * Resumes PlatformRepository.fetchActiveCheckout: invokeSuspend stores the outcome it receives in
 * result and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchActiveCheckoutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchActiveCheckoutContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets the sign bit alone: label 0 becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchActiveCheckout(this);
    }
}
