package app.adapter

data class ProductRenewal2(
    val __typename: String,
    val productRenewal_ProductRenewalPending: ProductRenewalPending2?,
    val productRenewal_ProductRenewalScheduled: ProductRenewalScheduled2?,
    val productRenewal_ProductRenewalFailed: ProductRenewalFailed2?
) {
    /**
     * Three nullable variant fields sit beside __typename; toString prints ProductRenewal rather
     * than ProductRenewal2.
     */
    override fun toString(): String =
        "ProductRenewal(__typename=${__typename}, onProductRenewalPending=$productRenewal_ProductRenewalPending, " +
            "onProductRenewalScheduled=$productRenewal_ProductRenewalScheduled, " +
            "onProductRenewalFailed=$productRenewal_ProductRenewalFailed)"
}
