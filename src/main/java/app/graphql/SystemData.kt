package app.graphql

import com.apollographql.apollo3.api.Operation

data class SystemData(
    val system: SystemInfo?
) : Operation.Data {
    /**
     * Uses the shared Data label; a null system prints as null.
     */
    override fun toString(): String = "Data(system=$system)"
}
