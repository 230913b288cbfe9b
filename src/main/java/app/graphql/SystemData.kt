/*
 * Apollo query data wrapping a SystemInfo, which may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query

data class SystemData(
    val system: SystemInfo?
) : Query.Data {
    override fun toString(): String = "Data(system=$system)"
}
