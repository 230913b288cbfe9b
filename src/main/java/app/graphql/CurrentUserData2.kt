/*
 * Reply type of ActiveVehicleReservationQuery, in which the current user may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserData2(
    val currentUser: CurrentUser3?
) : Query.Data {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
