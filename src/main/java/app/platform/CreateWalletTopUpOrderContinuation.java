/*
 * Resumes PlatformRepository.createWalletTopUpOrder: invokeSuspend keeps the delivered outcome in
 * result and re-enters that method with this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CreateWalletTopUpOrderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public CreateWalletTopUpOrderContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only: label 1 turns into -2147483647, lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createWalletTopUpOrder(0.0d, this);
    }
}
