/*
 * Response data holding one nullable trip, printed under the label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query


data class TripData2(
    val trip: Trip2?
) : Query.Data {
    override fun toString() = "Data(trip=$trip)"
}
