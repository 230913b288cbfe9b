/*
 * Product renewal update result whose concrete type shows in __typename. Both the user branch and
 * the error branch are nullable.
 */
package app.graphql

data class UpdateProductRenewal(
    val typeName: String,
    val onUser: OnUser?,
    val onUpdateProductRenewalError: OnUpdateProductRenewalError?
) {
    override fun toString(): String =
        "UpdateProductRenewal(__typename=$typeName, onUser=$onUser, onUpdateProductRenewalError=$onUpdateProductRenewalError)"
}
