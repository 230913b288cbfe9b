/*
 * Describes the CurrentTripId query, which asks only for the id of the current user's current
 * trip. Responses are decoded by CurrentUserAdapter3 into CurrentUserData3, where a null user or a
 * null trip leaves no id to read.
 */
package app.graphql

import app.graphql.adapter.CurrentUserAdapter3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class CurrentTripIdQuery : Query<CurrentUserData3> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT_FRAGMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query has no variables to write.
    }

    override fun name(): String = "CurrentTripId"

    override fun adapter(): Adapter<CurrentUserData3> = CurrentUserAdapter3.obj(false)

    /**
     * Instances carry no state, so any two compare equal and share one class-based hash code.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == CurrentTripIdQuery::class.java

    override fun hashCode(): Int = CurrentTripIdQuery::class.hashCode()

    companion object {
        const val OPERATION_ID: String =
                "1da9d1a745b608bcded2b128341f2ec1bce4562b6348627583f90528699abe0a"

        // Returned by document(). It spreads no fragments, so no other definitions need to be
        // appended.
        const val QUERY_DOCUMENT_FRAGMENT: String =
                "query CurrentTripId { currentUser { currentTrip { id } } }"
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
