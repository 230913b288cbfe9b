/*
 * Builds the title and body text of a trip notification from a Trip's status. getTripMessage
 * switches over TripStatus and picks strings either from Gestalt translation ids or from plain
 * string resources through ResourcesProvider. Statuses that are not listed fall back to a generic
 * text. getVehicleLabel and describePrice supply the shared pieces: a capitalized vehicle label
 * followed by the trip's vehicle description, and a price line from PricingHelper. Each message is
 * computed from the trip and gestalt passed in.
 */
package app.graphql

import android.content.Context
import app.jalritia.SystemMetadataRepository
import app.pricing.PricingHelper
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.Trip.ActiveState
import no.talrebex.jalritia.model.Trip.TripStatus
import androidx.core.app.NotificationManagerCompat
import resources.ResourcesProvider

class TripNotificationBuilder(
  val context: Context,
  val pricingHelper: PricingHelper,
  val resourcesProvider: ResourcesProvider,
  val systemRepository: SystemMetadataRepository
) {

  var lastMessage: TripNotificationMessage? = null
  var lastStatusText: TripId? = null
  val channelHelper = NotificationManagerCompat.from(context)

  fun getTripMessage(
    trip: Trip,
    gestalt: Gestalt
  ): TripNotificationMessage {
    val state = trip.tripStatus
    // title is left unassigned here. Every branch of the when, including else, assigns it, so the
    // compiler accepts the return below.
    var title: String
    // Statuses that set no subtitle show this placeholder.
    var body = "..."
    when (state) {
      // Wake event, interaction confirmation and vehicle resume set only a title, so their body
      // stays the placeholder.
      TripStatus.AWAITING_WAKE_EVENT -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
      }
      TripStatus.AWAITING_INTERACTION_CONFIRMATION -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.SELECTING_VEHICLE)
      }
      TripStatus.AWAITING_UNLOCK_INTERACTION -> {
        // Without a physical start dock, the user unlocks by holding the vehicle's button. With
        // one, the body points to the dock, and the dock number fills the translated template.
        if (!trip.isStartingDockPhysical) {
          body = gestalt.form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
          title = getVehicleLabel(trip)
        } else {
          title = resourcesProvider.getString(R.string.vehicle) + " " + trip.vehicleDescription
          // translationIdToStringRes yields a string resource, which getFormattedString fills with
          // the dock number text as its only argument.
          body = gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON).let {
            resourcesProvider.getFormattedString(arrayOf(trip.startDockNumberText), it)
          }
        }
      }
      // This follows the same split as the unlock-interaction case. Only the physical-dock title
      // differs: it shows the unlocking text instead of the vehicle.
      TripStatus.AWAITING_VEHICLE_SELECTION -> {
        if (!trip.isStartingDockPhysical) {
          body = gestalt.form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
          title = getVehicleLabel(trip)
        } else {
          title = resourcesProvider.getString(R.string.trip_unlocking)
          body = gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON).let {
            resourcesProvider.getFormattedString(arrayOf(trip.startDockNumberText), it)
          }
        }
      }
      // The roles swap by dock type. With no physical dock, the title names the vehicle and the
      // body says nothing is being paid. At a dock, the title names the dock and the body labels
      // the vehicle.
      TripStatus.AWAITING_VEHICLE_UNLOCK -> {
        if (!trip.isStartingDockPhysical) {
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
      TripStatus.REMOVED_JAMMED -> {
        title = resourcesProvider.getString(R.string.notification_vehicle_without_wheel)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_not_unlocked_instructions)
      }
      TripStatus.BOLT_JAM_DURING_OPENING -> {
        title = resourcesProvider.getString(R.string.notification_dock_occupied)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_dock_occupied_instructions)
      }
      TripStatus.ON_HOLD -> {
        // describePrice returns an empty string when no price can be formatted, so the body then
        // ends in a bare ". ".
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE) + " " + trip.vehicleDescription
        body = resourcesProvider.getString(R.string.notification_not_completely_locked) + ". " + describePrice(trip)
      }
      TripStatus.AWAITING_VEHICLE_RESUME -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
      }
      TripStatus.AWAITING_WAKE_EVENT_ON_RESUME -> {
        title = getVehicleLabel(trip)
        body = gestalt.form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
      }
      TripStatus.AWAITING_BOLT_LOCK_ARMED -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY)
        body = resourcesProvider.getString(R.string.opening_lock)
      }
      TripStatus.AWAITING_BOLT_LOCKED -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_LOCK_THE_VEHICLE)
        body = getVehicleLabel(trip)
      }
      TripStatus.AWAITING_VEHICLE_SELF_LOCK -> {
        title = getVehicleLabel(trip)
        body = resourcesProvider.getString(R.string.clicking_lock)
      }
      TripStatus.AWAITING_GEOPOSITION -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.VERIFYING_VEHICLE_LOCATION)
        body = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE)
      }
      TripStatus.DOCKING_JAMMED -> {
        title = resourcesProvider.getString(R.string.notification_paused_trip)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_paused_trip_instructions)
      }
      TripStatus.BOLT_JAM_DURING_CLOSING -> {
        title = resourcesProvider.getString(R.string.notification_dock_occupied)
        body = resourcesProvider.getFormattedString(emptyArray(), R.string.notification_paused_trip_preparing_instructions)
      }
      TripStatus.CANCELLED -> {
        title = resourcesProvider.getString(R.string.end_dock_stopped)
        // The when has no else, so as an expression it compiles only while these two reasons cover
        // every CancelReason. A new reason needs its own branch.
        body = CancelReasonHolder.cancelReason().let { reason ->
          when (reason) {
            CancelReason.CANCELED_BY_OTHER_REASON -> {
              resourcesProvider.getFormattedString(emptyArray(), R.string.notification_stopping_trip_technical_message)
            }
            CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP -> {
              resourcesProvider.getFormattedString(emptyArray(), R.string.notification_stopping_trip_cancelled_message)
            }
          }
        }
      }
      TripStatus.COMPLETED -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_VEHICLE_RETURNED)
        body = resourcesProvider.getString(R.string.notification_ending_trip)
      }
      TripStatus.IN_PROGRESS -> {
        title = gestalt.form(resourcesProvider, Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE)
        title += " " + trip.vehicleDescription
        // Of all the statuses, only this one reads currentActiveState. A just-started trip always
        // reads as free, whatever it has metered.
        when (trip.currentActiveState) {
          ActiveState.ACTIVE_JUST_STARTED -> {
            body = resourcesProvider.getString(R.string.paying_nothing)
          }
          ActiveState.ACTIVE -> {
            // A meteredCost of exactly 0.0, or below it, still shows the not-paying text. For
            // example, 0.0 skips pricing entirely.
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
   * Takes the singular form of the bicycle plural, upper-cases its first character and appends the
   * vehicle description. For example, "bike" and "42" give "Bike 42", while an empty label gives "
   * 42".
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
   * Prefixes the formatted price with the paying-for-trip label and a colon, as in "<label>:
   * 25.00". An empty formatted price yields an empty string rather than a bare label.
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
