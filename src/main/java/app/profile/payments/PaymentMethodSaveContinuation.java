/*
 * A suspension frame whose resume re-enters PaymentMethodViewModel.enableWallet with this frame.
 * It holds the view model in this$0, and it has a slot typed for a User in L$1 beside the view
 * model slot in L$0.
 */
package app.profile.payments;

import continuation.SuspendFrame;
import coroutine.Resumable;
import no.talrebex.jalritia.model.User;
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel;

public final class PaymentMethodSaveContinuation extends SuspendFrame {
    public PaymentMethodViewModel L$0;
    public User L$1;
    public int label;
    public Object result;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodSaveContinuation(PaymentMethodViewModel paymentMethodViewModel, Resumable continuation) {
        super(continuation);
        this.this$0 = paymentMethodViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit with OR keeps the low bits of label; label 3 becomes
        // Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        // The stored result is read by enableWallet through this frame, and its return value goes
        // straight back to the caller.
        return PaymentMethodViewModel.enableWallet(this.this$0, this);
    }
}
