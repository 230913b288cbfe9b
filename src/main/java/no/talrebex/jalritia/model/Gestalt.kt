/*
 * Picks user-facing text by vehicle kind. A Gestalt holds one GestaltType, fixed at construction.
 * form turns a vehicle-neutral TranslationId into a string resource id through
 * translationIdToStringRes. That method sends the id to the bike or the scooter table, and form
 * then reads the text from a ResourcesProvider. The companion maps a PaymentProviderType to a
 * GestaltType, falling back to BIKESHARING with a warning, and default builds a bike instance.
 */
package no.talrebex.jalritia.model

import resources.ResourcesProvider
import app.input.PaymentProviderType
import logging.AppLog
import no.talrebex.jalritia.R

/**
 * Provide "form" (foreground) parts of the User Experience, depending on the "gestalt" (substance).
 */
class Gestalt(private val gestaltType: GestaltType) {
	companion object {
		/**
		 * Holds the fallback type in one place: both default() and the else branch of from() go
		 * through it, so changing it moves both together.
		 */
		private fun defaultType(): GestaltType = GestaltType.BIKESHARING

		/**
		 * Builds an instance for the fallback type, BIKESHARING, for callers that have no provider
		 * type to map.
		 */
		fun default(): Gestalt = Gestalt(defaultType())

		/**
		 * Returns a GestaltType rather than a Gestalt, so callers wrap the result in the
		 * constructor themselves. Example: SCOOTER gives SCOOTERSHARING, BICYCLE gives
		 * BIKESHARING, and any other value logs a warning and gives BIKESHARING instead of
		 * throwing.
		 */
		fun from(serversideSystemType: PaymentProviderType): GestaltType {
			return when (serversideSystemType) {
				PaymentProviderType.BICYCLE -> GestaltType.BIKESHARING
				PaymentProviderType.SCOOTER -> GestaltType.SCOOTERSHARING
				else -> {
					AppLog.logger.warn("Unknown system type for gestalt mapping. Falling back to bikesharing.")
					defaultType()
				}
			}
		}
	}

	/**
	 * Each value needs its own branch in translationIdToStringRes. That when has no else, so a new
	 * type does not compile until it is given a table.
	 */
	enum class GestaltType {
		BIKESHARING,
		SCOOTERSHARING,
	}

	/**
	 * Vehicle-neutral keys for texts whose wording differs between bike and scooter.
	 * translationForBike and translationForScooter each switch over every value without an else,
	 * so an id added here must be mapped in both before the code compiles.
	 */
	enum class TranslationId {
		TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_TITLE,
		TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_EXPLANATION,

		LOCATION_TO_UNLOCK_EXPLANATION,
		LOCATION_TO_UNLOCK_SHORT_EXPLANATION,
		LOCATION_TO_LOCK_SHORT_EXPLANATION,
		LOCATION_PERMISSION_REQUIRED_EXPLANATION,
		LOCATION_PERMISSION_DENIED_EXPLANATION,

		MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE,
		UNLOCK_VEHICLE,
		TALKING_TO_VEHICLE,
		SELECTING_VEHICLE,
		UNLOCK_PICKUP_VEHICLE_FROM_DOCK,
		UNLOCK_PICKUP_NAMED_VEHICLE,
		UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON,
		UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON,

		TRIP_ERROR_POLL_FAILURE,
		TRIP_ERROR_UNLOCK_FAILED_PLEASE_RETRY,
		TRIP_YOU_HAVE_A_VEHICLE,
		TRIP_RIDING_FOR_SOME_TIME,
		TRIP_LOCK_WHEN_LOCK_IS_READY,
		TRIP_LOCK_THE_VEHICLE,
		TRIP_VEHICLE_RETURNED,
		PAUSE_GUIDE_INTRO_BULLET,
		PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET,
		PAUSE_GUIDE_TIME_LIMIT_BULLET,
		VERIFYING_VEHICLE_LOCATION,
		TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE,

		PLATFORM_ERROR_COOLOFF_PERIOD,
		RESERVATION_COOLOFF_PERIOD,
		PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED,
		PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE,
		PLATFORM_ERROR_NO_AVAILABLE_VEHICLES,
		PROFILE_PENALTIES_WARNING_DESCRIPTION,
		PROFILE_SUBSCRIPTION_VALID_FROM_FIRST_VEHICLE_UNLOCK,

		MUST_BE_NEAR_VEHICLE_TO_UNLOCK,

		RESERVATION_PICK_UP_VEHICLE_BEFORE,
		RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE,
	}

	/**
	 * Resolves the id in two steps: first to a resource id through this instance's table, then to
	 * text through the given ResourcesProvider, with an empty array as the first argument of
	 * getString. For example, a scooter Gestalt given UNLOCK_VEHICLE looks up
	 * R.string.fragment_home_unlock_scooter.
	 */
	fun form(resources: ResourcesProvider, id: TranslationId): String {
		val resourceId = translationIdToStringRes(id)
		return resources.getString(emptyArray(), resourceId)
	}

	/**
	 * Callers that need the resource id itself, rather than resolved text, can use this to reach
	 * the same per-type table. The result is an Android string resource id from R.string.
	 */
	fun translationIdToStringRes(id: TranslationId): Int {
		return when (gestaltType) {
			GestaltType.BIKESHARING -> translationForBike(id)
			GestaltType.SCOOTERSHARING -> translationForScooter(id)
		}
	}

	/**
	 * Holds the bike table. Several entries name resources with no vehicle word, such as
	 * fragment_location_to_unlock_explanation or trip_error__poll_failure, while the scooter table
	 * uses a _scooter variant for the same ids. Branch order need not follow the enum, because
	 * when matches by value.
	 */
	private fun translationForBike(id: TranslationId): Int {
		return when (id) {
			TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_TITLE -> R.string.fragment_terms_responsibility_for_the_bike_title
			TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_EXPLANATION -> R.string.fragment_terms_responsibility_for_the_bike_explanation
			TranslationId.LOCATION_TO_UNLOCK_EXPLANATION -> R.string.fragment_location_to_unlock_explanation
			TranslationId.LOCATION_TO_UNLOCK_SHORT_EXPLANATION -> R.string.fragment_location_to_unlock_explanation_short
			TranslationId.LOCATION_TO_LOCK_SHORT_EXPLANATION -> R.string.fragment_location_to_lock_explanation_short
			TranslationId.LOCATION_PERMISSION_REQUIRED_EXPLANATION -> R.string.fragment_location_permission_required_explanation
			TranslationId.LOCATION_PERMISSION_DENIED_EXPLANATION -> R.string.fragment_location_permission_denied_explanation
			TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE -> R.string.fragment_home_missing_subscription_to_unlock_bike
			TranslationId.UNLOCK_VEHICLE -> R.string.fragment_home_unlock_bike
			TranslationId.TALKING_TO_VEHICLE -> R.string.fragment_home_talking_to_bike
			TranslationId.SELECTING_VEHICLE -> R.string.fragment_home_selecting_bike
			TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK -> R.string.fragment_unlock_pickup_bike_from_dock
			TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE -> R.string.fragment_unlock_pickup_named_bike
			TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON -> R.string.fragment_unlock_go_to_dock_and_press_button
			TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON -> R.string.fragment_unlock_vehicle_by_holding_the_button
			TranslationId.TRIP_ERROR_POLL_FAILURE -> R.string.trip_error__poll_failure
			TranslationId.TRIP_ERROR_UNLOCK_FAILED_PLEASE_RETRY -> R.string.trip_error__unlock_failed_please_retry
			TranslationId.TRIP_YOU_HAVE_A_VEHICLE -> R.string.trip_you_have_a_bike
			TranslationId.TRIP_RIDING_FOR_SOME_TIME -> R.string.fragment_trip_riding_for_some_time
			TranslationId.TRIP_VEHICLE_RETURNED -> R.string.trip_bike_returned
			TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY -> R.string.trip_lock_bike_when_light_is
			TranslationId.TRIP_LOCK_THE_VEHICLE -> R.string.trip_lock_the_bike
			TranslationId.PAUSE_GUIDE_INTRO_BULLET -> R.string.pause_guide_alert__intro_bullet
			TranslationId.PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET -> R.string.pause_guide_alert__still_responsible_bullet
			TranslationId.PAUSE_GUIDE_TIME_LIMIT_BULLET -> R.string.pause_guide_alert__time_limit_bullet
			TranslationId.VERIFYING_VEHICLE_LOCATION -> R.string.verifying_vehicle_location
			TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE -> R.string.trip_will_be_paused_if_outside_geofence
			TranslationId.PLATFORM_ERROR_COOLOFF_PERIOD -> R.string.platform_error__cooloff_period
			TranslationId.RESERVATION_COOLOFF_PERIOD -> R.string.reservation__cooloff_period
			TranslationId.PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED -> R.string.platform_error__max_bikes_count_reached
			TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE -> R.string.platform_error__bike_no_longer_available
			TranslationId.PROFILE_PENALTIES_WARNING_DESCRIPTION -> R.string.profile_penalties_warning_description_bike
			TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES -> R.string.platform_error__no_available_bikes
			TranslationId.PROFILE_SUBSCRIPTION_VALID_FROM_FIRST_VEHICLE_UNLOCK -> R.string.profile__subscription_valid_from_first_bike_unlock
			TranslationId.MUST_BE_NEAR_VEHICLE_TO_UNLOCK -> R.string.must_be_near_bike_to_unlock
			TranslationId.RESERVATION_PICK_UP_VEHICLE_BEFORE -> R.string.reservation__pick_up_bike_before
			TranslationId.RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE -> R.string.reservation__pick_up_bike_from_station_before
		}
	}

	/**
	 * Holds the scooter table, one branch for each id, as in translationForBike. For instance,
	 * TRIP_LOCK_WHEN_LOCK_IS_READY gives trip_lock_scooter_when_light_is here and
	 * trip_lock_bike_when_light_is for bikes.
	 */
	private fun translationForScooter(id: TranslationId): Int {
		return when (id) {
			TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_TITLE -> R.string.fragment_terms_responsibility_for_the_scooter_title
			TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_EXPLANATION -> R.string.fragment_terms_responsibility_for_the_scooter_explanation
			TranslationId.LOCATION_TO_UNLOCK_EXPLANATION -> R.string.fragment_location_to_unlock_explanation_scooter
			TranslationId.LOCATION_TO_UNLOCK_SHORT_EXPLANATION -> R.string.fragment_location_to_unlock_explanation_scooter_short
			TranslationId.LOCATION_TO_LOCK_SHORT_EXPLANATION -> R.string.fragment_location_to_lock_explanation_scooter_short
			TranslationId.LOCATION_PERMISSION_REQUIRED_EXPLANATION -> R.string.fragment_location_permission_required_explanation_scooter
			TranslationId.LOCATION_PERMISSION_DENIED_EXPLANATION -> R.string.fragment_location_permission_denied_explanation_scooter
			TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE -> R.string.fragment_home_missing_subscription_to_unlock_scooter
			TranslationId.UNLOCK_VEHICLE -> R.string.fragment_home_unlock_scooter
			TranslationId.TALKING_TO_VEHICLE -> R.string.fragment_home_talking_to_scooter
			TranslationId.SELECTING_VEHICLE -> R.string.fragment_home_selecting_scooter
			TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK -> R.string.fragment_unlock_pickup_scooter_from_dock
			TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE -> R.string.fragment_unlock_pickup_named_scooter
			TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON -> R.string.fragment_unlock_go_to_dock_and_press_button_scooter
			TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON -> R.string.fragment_unlock_vehicle_by_holding_the_button_scooter
			TranslationId.TRIP_ERROR_POLL_FAILURE -> R.string.trip_error__poll_failure_scooter
			TranslationId.TRIP_ERROR_UNLOCK_FAILED_PLEASE_RETRY -> R.string.trip_error__unlock_failed_please_retry_scooter
			TranslationId.TRIP_YOU_HAVE_A_VEHICLE -> R.string.trip_you_have_scooter
			TranslationId.TRIP_RIDING_FOR_SOME_TIME -> R.string.fragment_trip_riding_for_some_time_scooter
			TranslationId.TRIP_VEHICLE_RETURNED -> R.string.trip_scooter_returned
			TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY -> R.string.trip_lock_scooter_when_light_is
			TranslationId.TRIP_LOCK_THE_VEHICLE -> R.string.trip_lock_the_scooter
			TranslationId.PAUSE_GUIDE_INTRO_BULLET -> R.string.pause_guide_alert__intro_bullet_scooter
			TranslationId.PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET -> R.string.pause_guide_alert__still_responsible_bullet_scooter
			TranslationId.PAUSE_GUIDE_TIME_LIMIT_BULLET -> R.string.pause_guide_alert__time_limit_bullet_scooter
			TranslationId.VERIFYING_VEHICLE_LOCATION -> R.string.verifying_vehicle_location_scooter
			TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE -> R.string.trip_will_be_paused_if_outside_geofence_scooter
			TranslationId.PLATFORM_ERROR_COOLOFF_PERIOD -> R.string.platform_error__cooloff_period_scooter
			TranslationId.RESERVATION_COOLOFF_PERIOD -> R.string.reservation__cooloff_period_scooter
			TranslationId.PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED -> R.string.platform_error__max_scooters_count_reached
			TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE -> R.string.platform_error__scooter_no_longer_available
			TranslationId.PROFILE_PENALTIES_WARNING_DESCRIPTION -> R.string.profile_penalties_warning_description_scooter
			TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES -> R.string.platform_error__no_available_scooters
			TranslationId.PROFILE_SUBSCRIPTION_VALID_FROM_FIRST_VEHICLE_UNLOCK -> R.string.profile__subscription_valid_from_first_scooter_unlock
			TranslationId.MUST_BE_NEAR_VEHICLE_TO_UNLOCK -> R.string.must_be_near_scooter_to_unlock
			TranslationId.RESERVATION_PICK_UP_VEHICLE_BEFORE -> R.string.reservation__pick_up_scooter_before
			TranslationId.RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE -> R.string.reservation__pick_up_scooter_from_station_before
		}
	}
}
