/*
 * Result root of CurrentTripIdQuery, with a nullable currentUser printed under the label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query


data class CurrentUserData3(val currentUser: CurrentUser5?) : Query.Data {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
