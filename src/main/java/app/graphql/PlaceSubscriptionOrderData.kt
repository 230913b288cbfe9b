package app.graphql

/**
 * Root of the response; toString prints the generic Data label.
 */
data class PlaceSubscriptionOrderData(
    val placeSubscriptionOrder: PlaceSubscriptionOrder
) : D4.B_2 {
    override fun toString(): String = "Data(placeSubscriptionOrder=$placeSubscriptionOrder)"
}
