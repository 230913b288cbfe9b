package app.adapter

/**
 * The tripOrderFields fragment: `__typename token amount ...orderLinesFields`.
 */
data class PaymentData(
    val __typename: String,
    val token: String,
    val amount: Double?,
    val paymentFields: PaymentFields,
) {
    val orderToken: String get() = token
    val orderLines: PaymentFields get() = paymentFields
}
