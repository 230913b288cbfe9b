/*
 * Query response data holding the freeFloatingVehicles list; toString renders it as
 * Data(freeFloatingVehicles=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class FreeFloatingVehiclesData(
    val freeFloatingVehicles: List<FreeFloatingVehicle>
) : Query.Data {
    override fun toString(): String = "Data(freeFloatingVehicles=$freeFloatingVehicles)"
}
