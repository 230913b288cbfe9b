package app.graphql

/**
 * payInvoiceCharge is non-null, so there is no empty-result case to handle.
 */
data class PayInvoiceChargeData(
    val payInvoiceCharge: PayInvoiceCharge
) : D4.B_2 {
    override fun toString(): String = "Data(payInvoiceCharge=$payInvoiceCharge)"
}
