/*
 * Type name plus item; tripItemFragment hands back this same object.
 */
package app.adapter

data class TripItem(
    val __typename: String,
    val item: ItemDetails,
) {
    val tripItemFragment: TripItem get() = this
    val itemDetails: ItemDetails get() = item
}
