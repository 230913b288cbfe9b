/*
 * Mutation data holding the required reserveVehicle union result.
 */
package app.graphql

data class ReserveVehicleData(
    val reserveVehicle: ReserveVehicle,
) : com.apollographql.apollo3.api.Mutation.Data
