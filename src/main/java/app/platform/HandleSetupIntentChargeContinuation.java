/*
 * Resumes PlatformRepository.handleSetupIntentCharge: invokeSuspend saves the delivered outcome in
 * result and calls that method again with this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HandleSetupIntentChargeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public HandleSetupIntentChargeContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit: label 0 becomes -2147483648 while the low
        // bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleSetupIntentCharge(null, false, this);
    }
}
