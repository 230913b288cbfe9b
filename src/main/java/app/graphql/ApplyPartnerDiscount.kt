package app.graphql

/**
 * Union result; onOrder or onPartnerDiscountError is picked by __typename.
 */
data class ApplyPartnerDiscount(
    val __typename: String,
    val onOrder: Order?,
    val onPartnerDiscountError: PartnerDiscountError?
)
