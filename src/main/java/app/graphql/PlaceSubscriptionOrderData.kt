package app.graphql

import com.apollographql.apollo3.api.Operation

/**
 * Root of the response; toString prints the generic Data label.
 */
data class PlaceSubscriptionOrderData(
    val placeSubscriptionOrder: PlaceSubscriptionOrder
) : Operation.Data {
    override fun toString(): String = "Data(placeSubscriptionOrder=$placeSubscriptionOrder)"
}
