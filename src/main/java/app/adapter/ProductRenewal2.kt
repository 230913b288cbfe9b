/*
 * Holds a typename and three nullable renewal variants (pending, scheduled and failed), and
 * toString names them with on-prefixed labels.
 */
package app.adapter

data class ProductRenewal2(
    val typename: String,
    val pendingRenewal: ProductRenewalPending?,
    val scheduledRenewal: ProductRenewalScheduled?,
    val failedRenewal: OrderProduct?
) {
    override fun toString(): String =
        "ProductRenewal(__typename=${typename}, onProductRenewalPending=$pendingRenewal, " +
            "onProductRenewalScheduled=$scheduledRenewal, " +
            "onProductRenewalFailed=$failedRenewal)"
}
