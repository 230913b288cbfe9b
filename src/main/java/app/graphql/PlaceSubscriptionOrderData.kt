/*
 * Mutation response data holding the placed subscription order; toString renders it as
 * Data(placeSubscriptionOrder=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation

data class PlaceSubscriptionOrderData(
    val placeSubscriptionOrder: PlaceSubscriptionOrder
) : Mutation.Data {
    override fun toString(): String = "Data(placeSubscriptionOrder=$placeSubscriptionOrder)"
}
