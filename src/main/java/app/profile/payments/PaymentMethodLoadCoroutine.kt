/*
 * Runs the view model's payment method load as a suspend extension.
 */
package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

internal suspend fun PaymentMethodViewModel.loadCoroutine() {
    loadPaymentMethod()
}
