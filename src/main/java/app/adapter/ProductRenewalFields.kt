/*
 * Wraps a list of ProductRenewal2 values and exposes the same list again as nodes.
 */
package app.adapter

data class ProductRenewalFields(val productRenewals: List<ProductRenewal2>) {
    val nodes: List<ProductRenewal2> get() = productRenewals
}
