/*
 * Handles a dialog button press for PaymentMethodFragment by launching a coroutine in its view
 * model's viewModelScope. Arity 0 disables the payment method and any other value enables it. The
 * dialog and the pressed button are ignored, so only the constructor's arity decides.
 */
package app.profile.payments

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PaymentMethodDialogClickListener(
    private val owner: PaymentMethodFragment,
    private val arity: Int
) : DialogInterface.OnClickListener {

    override fun onClick(p1: DialogInterface?, p2: Int) {
        when (arity) {
            0 -> {
                owner.viewModel.apply {
                    viewModelScope.launch {
                        disablePaymentMethod()
                    }
                }
            }
            else -> {
                owner.viewModel.apply {
                    viewModelScope.launch {
                        enablePaymentMethod()
                    }
                }
            }
        }
    }
}
