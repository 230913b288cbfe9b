package app.graphql

import com.apollographql.apollo3.api.Operation

/**
 * Root of the areas response; toString prints the generic Data label.
 */
data class AreasData(
    val areas: List<Area>
) : Operation.Data {
    override fun toString(): String = "Data(areas=$areas)"
}
