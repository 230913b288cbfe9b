/*
 * An order's product, held as a single ProductIdName value.
 */
package app.adapter

data class OrderProduct(
    val product: ProductIdName,
)
