/*
 * Wraps a product id, and toString prints it under the name Product.
 */
package app.adapter

data class ProductId2(
    val id: String,
) {
    override fun toString(): String = "Product(id=$id)"
}
