package app.graphql

import android.content.Context
import app.jalritia.SystemMetadataRepository
import app.pricing.PricingHelper
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.Trip.ActiveState
import no.talrebex.jalritia.model.Trip.TripStatus
import w1.Y_2
import resources.ResourcesProvider

/**
 * Maps a trip's status to a notification title and subtitle, using gestalt translations and string
 * resources.
 */
class TripNotificationBuilder(
  val context: Context,
  val pricingHelper: PricingHelper,
  val resourcesProvider: ResourcesProvider,
  val systemRepository: SystemMetadataRepository
) {

  var lastMessage: TripNotificationMessage? = null
  var lastStatusText: String? = null
  val channelHelper = Y_2(context)

  fun getTripMessage(
    trip: Trip,
    gestalt: Gestalt
  ): TripNotificationMessage {
    val state = trip.tripStatus
    // Has no initial value, so every branch below must assign it or the return fails to compile.
    var title: String
    // Statuses that set no subtitle show this placeholder.
    var body = "..."
    when (state) {
      TripStatus.STARTING -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
      }
      TripStatus.SELECTING_VEHICLE -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.SELECTING_VEHICLE)
      }
      TripStatus.VERIFYING_VEHICLE -> {
        // Without a physical start dock, the user unlocks by holding the vehicle button. With one,
        // the text is formatted with the start dock number.
        if (!trip.isStartingDockPhysical()) {
          body = gestalt.form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
          title = getVehicleLabel(trip)
        } else {
          title = resourcesProvider.getString(R.string.vehicle) + " " + trip.vehicleDescription
          body = gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON).let {
            resourcesProvider.getFormattedString(arrayOf(trip.startDockNumberText), it)
          }
        }
      }
      TripStatus.UNLOCKING -> {
        if (!trip.isStartingDockPhysical()) {
          body = gestalt.form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
          title = getVehicleLabel(trip)
        } else {
          title = resourcesProvider.getString(R.string.trip_unlocking)
          body = gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON).let {
            resourcesProvider.getFormattedString(arrayOf(trip.startDockNumberText), it)
          }
        }
      }
      TripStatus.WAITING_FOR_USER -> {
        if (!trip.isStartingDockPhysical()) {
          title = gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE).let {
            resourcesProvider.getFormattedString(arrayOf(trip.vehicleDescription), it)
          }
          body = resourcesProvider.getFormattedString(emptyArray(), R.string.paying_nothing)
        } else {
          title = gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK).let {
            resourcesProvider.getFormattedString(arrayOf(trip.startDockNumberText), it)
          }
          body = getVehicleLabel(trip)
        }
      }
      TripStatus.VEHICLE_WITHOUT_WHEEL -> {
        title = resourcesProvider.getString(R.string.notification_vehicle_without_wheel)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_not_unlocked_instructions)
      }
      TripStatus.DOCK_OCCUPIED -> {
        title = resourcesProvider.getString(R.string.notification_dock_occupied)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_dock_occupied_instructions)
      }
      TripStatus.NOT_COMPLETELY_LOCKED -> {
        // If describePrice returns an empty string, the body ends in ". " with nothing after it.
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE) + " " + trip.vehicleDescription
        body = resourcesProvider.getString(R.string.notification_not_completely_locked) + ". " + describePrice(trip)
      }
      TripStatus.WAITING_FOR_LOCK -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
      }
      TripStatus.HOLDING_BUTTON -> {
        title = getVehicleLabel(trip)
        body = gestalt.form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
      }
      TripStatus.OPENING_LOCK -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY)
        body = resourcesProvider.getString(R.string.opening_lock)
      }
      TripStatus.RELOCKING -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_LOCK_THE_VEHICLE)
        body = getVehicleLabel(trip)
      }
      TripStatus.CLICKING_LOCK -> {
        title = getVehicleLabel(trip)
        body = resourcesProvider.getString(R.string.clicking_lock)
      }
      TripStatus.CHECKING_LOCATION -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.VERIFYING_VEHICLE_LOCATION)
        body = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE)
      }
      TripStatus.PAUSED -> {
        title = resourcesProvider.getString(R.string.notification_paused_trip)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_paused_trip_instructions)
      }
      TripStatus.PAUSING -> {
        title = resourcesProvider.getString(R.string.notification_dock_occupied)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_paused_trip_preparing_instructions)
      }
      TripStatus.STOPPING -> {
        title = resourcesProvider.getString(R.string.end_dock_stopped)
        // Used as an expression, this when must cover every CancelReason. Adding a value there
        // stops compilation until it is handled here.
        body = CancelReasonHolder.cancelReason().let { reason ->
          when (reason) {
            CancelReason.TECHNICAL -> {
              resourcesProvider.getFormattedString(emptyArray(), R.string.notification_stopping_trip_technical_message)
            }
            CancelReason.CANCELLED -> {
              resourcesProvider.getFormattedString(emptyArray(), R.string.notification_stopping_trip_cancelled_message)
            }
          }
        }
      }
      TripStatus.ENDED -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_VEHICLE_RETURNED)
        body = resourcesProvider.getString(R.string.notification_ending_trip)
      }
      TripStatus.MOVING,
      TripStatus.STOPPED -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE)
        title += " " + trip.vehicleDescription
        when (trip.getCurrentActiveState()) {
          ActiveState.FREE -> {
            body = resourcesProvider.getString(R.string.paying_nothing)
          }
          ActiveState.PAID -> {
            // A paid period with zero metered cost still reads as paying nothing, not as a price.
            body = if (trip.meteredCost > 0.0) {
              describePrice(trip)
            } else {
              resourcesProvider.getString(R.string.paying_nothing)
            }
          }
        }
      }
      else -> {
        title = resourcesProvider.getString(R.string.paying_nothing)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_active)
      }
    }
    return TripNotificationMessage(title, body)
  }

  /**
   * Singular bicycle label with its first letter uppercased, then the vehicle description. For
   * example, "bicycle" and "42" give "Bicycle 42". An empty label still leaves a leading space.
   */
  fun getVehicleLabel(trip: Trip): String {
    val normalizedLabel = trip.vehicleDescription
    val label = resourcesProvider.getQuantityString(R.plurals.bicycle, 1, false)
    val capitalizedLabel = if (label.isNotEmpty()) {
      label[0].uppercaseChar().toString() + label.substring(1)
    } else {
      label
    }
    return "$capitalizedLabel $normalizedLabel"
  }

  /**
   * Prefixes the formatted price with the paying_for_trip text and ": ", so a price of 30 gives
   * that text plus ": 30". An empty price gives an empty string, so no bare prefix is shown.
   */
  fun describePrice(trip: Trip): String {
    val formatted = pricingHelper.formatPrice(trip)
    return if (formatted.isNotEmpty()) {
      "${resourcesProvider.getString(R.string.paying_for_trip)}: $formatted"
    } else {
      ""
    }
  }
}
