/*
 * Partner discount result holding its typename, an optional order and an optional discount error.
 */
package app.graphql

data class ApplyPartnerDiscount(
    val typename: String,
    val order: Order?,
    val partnerDiscountError: PartnerDiscountError?
)
