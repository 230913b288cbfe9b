/*
 * Per-user summary counts of trips and stations visited; either count may be null.
 */
package app.graphql

data class PersonalSummary(val numberOfTrips: Int?, val stationsVisited: Int?)
