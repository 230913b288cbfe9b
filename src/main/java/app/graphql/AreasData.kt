/*
 * Query response data holding the list of areas; toString renders it as Data(areas=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query

data class AreasData(
    val areas: List<Area>
) : Query.Data {
    override fun toString(): String = "Data(areas=$areas)"
}
