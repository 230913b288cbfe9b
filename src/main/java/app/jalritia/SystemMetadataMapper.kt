/*
 * Groups single-purpose lambdas, each pulling one value out of system metadata, a trip or a user,
 * for use as mapping functions.
 */
package app.jalritia

import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.ZonedWorkingHours

object SystemMetadataMapper {

    val insideOpeningHours = { metadata: SystemMetadata -> metadata.insideOpeningHours }

    val inSeason = { metadata: SystemMetadata -> metadata.inSeason }

    val agreedToShareData = { metadata: SystemMetadata -> metadata.configuration.showAgreedToSendDataToThirdParties }

    val systemAlerts = { metadata: SystemMetadata -> metadata.systemAlerts }

    val systemPolygon = { metadata: SystemMetadata -> metadata.systemPolygon }

    val workingHours = { metadata: SystemMetadata -> ZonedWorkingHours(metadata.workingHours, metadata.timezone) }

    val tripId = { trip: Trip? -> trip?.id }

    /**
     * True only for a non-null trip that has not ended.
     */
    val hasTrip = { trip: Trip? -> trip != null && !trip.isEnded() }

    val lastKnownExtraTime = { trip: Trip? -> trip?.lastKnownExtraTime }

    /**
     * A null user, or a superpowers value other than true, gives false.
     */
    val superpowers = { user: User? -> user?.superpowers == true }
}
