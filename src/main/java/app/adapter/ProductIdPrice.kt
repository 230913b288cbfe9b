/*
 * Pairs an id with an optional price, and toString labels it Product1.
 */
package app.adapter

data class ProductIdPrice(
    val id: String,
    val price: Double?
) {
    override fun toString(): String = "Product1(id=$id, price=$price)"
}
