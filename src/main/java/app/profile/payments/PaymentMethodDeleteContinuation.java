/*
 * A suspension frame for PaymentMethodViewModel.deleteWalletAccount. It keeps the view model in
 * this$0. Resuming the frame stores the incoming value and calls that static function again,
 * passing this frame.
 */
package app.profile.payments;

import continuation.SuspendFrame;
import coroutine.Resumable;
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel;

public final class PaymentMethodDeleteContinuation extends SuspendFrame {
    public PaymentMethodViewModel L$0;
    public int label;
    public Object result;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodDeleteContinuation(PaymentMethodViewModel paymentMethodViewModel, Resumable continuation) {
        super(continuation);
        this.this$0 = paymentMethodViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits; for example, label 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        // Whatever the re-entered call returns goes straight back to the caller of invokeSuspend.
        return PaymentMethodViewModel.deleteWalletAccount(this.this$0, this);
    }
}
