/*
 * Pairs the GraphQL __typename with the parsed availability fields; toString prints the name as
 * __typename.
 */
package app.graphql

import app.adapter.AvailabilityData

data class AvailabilityInfo(
    val typeName: String,
    val availabilityInfoFields: AvailabilityData
) {
    override fun toString(): String =
        "AvailabilityInfo(__typename=$typeName, availabilityInfoFields=$availabilityInfoFields)"
}
