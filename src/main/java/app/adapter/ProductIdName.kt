/*
 * Pairs an id with an optional name, and toString labels it Product2.
 */
package app.adapter

data class ProductIdName(
    val id: String,
    val name: String?
) {
    override fun toString(): String = "Product2(id=$id, name=$name)"
}
