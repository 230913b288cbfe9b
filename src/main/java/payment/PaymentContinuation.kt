package payment

import kotlin.coroutines.Continuation

/**
 * A purchase suspended while the payment page is open; the page's result resumes it.
 */
class PaymentContinuation(val continuation: Continuation<Unit>)
