/*
 * Builds rental details from either of two remote shapes, which carry the same three fields in the
 * same order; the duration passes through toLong.
 */
package no.talrebex.jalritia.model

import app.adapter.RentalFields
import app.graphql.RentalDetails2

/**
 * Cost and duration of the running rental, with the number of extra-time periods taken.
 */
data class RentalDetails(
    val cost: Double = 0.0,
    val durationInSeconds: Long = 0,
    val extraTimePeriodCount: Int = 0,
) {
    companion object {
        fun fromRemote(rentalFields: RentalFields) =
            RentalDetails(
                rentalFields.totalCostIncurred,
                rentalFields.duration.toLong(),
                rentalFields.tripAdditionalMinutesPeriodCount,
            )

        /**
         * Mirrors the RentalFields overload, so a field added to one should be added to both.
         */
        fun fromRemote(rentalDetails: RentalDetails2) =
            RentalDetails(
                rentalDetails.totalCostIncurred,
                rentalDetails.duration.toLong(),
                rentalDetails.tripAdditionalMinutesPeriodCount,
            )
    }
}
