package ui.wallet

import kotlin.coroutines.Continuation

/** The top-up that waits for the payment web page; WalletTopUpViewModel.handlePaymentResult resumes it. */
class PaymentRedirectCallback(val continuation: Continuation<Unit>)
