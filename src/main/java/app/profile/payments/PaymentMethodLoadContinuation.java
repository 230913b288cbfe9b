/*
 * A suspension frame whose resume re-enters PaymentMethodViewModel.disableWallet. It keeps the
 * view model in this$0 and passes itself back to that function as the continuation.
 */
package app.profile.payments;

import continuation.SuspendFrame;
import coroutine.Resumable;
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel;

public final class PaymentMethodLoadContinuation extends SuspendFrame {
    public PaymentMethodViewModel L$0;
    public int label;
    public Object result;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodLoadContinuation(PaymentMethodViewModel paymentMethodViewModel, Resumable continuation) {
        super(continuation);
        this.this$0 = paymentMethodViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added and the low bits stay as they were; label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return PaymentMethodViewModel.disableWallet(this.this$0, this);
    }
}
