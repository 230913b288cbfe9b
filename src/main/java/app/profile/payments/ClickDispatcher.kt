/*
 * Runs one of several click actions chosen by the integer kind, and each kind casts receiver and
 * argument to the types it expects. Order rows open a receipt through the hosting ProfileActivity,
 * and wallet rows pass their order token to a callback. Other kinds update view models with a
 * registration-fee info event, a custom damage entry, a station or vehicle selection, or a chosen
 * country code. Any unlisted kind calls receiver as a payment-method callback with argument. If a
 * kind is paired with the wrong receiver or argument type, the ClassCastException is thrown at
 * click time, not at construction.
 */
package app.profile.payments

import android.view.View
import android.widget.EditText
import app.paymentmethods.PaymentMethodItem
import app.purchase.BeforeYouPayFragment
import app.purchase.OrderViewItem
import app.purchase.ShowFirstRegistrationFeeInfo
import app.listener.StationClickListener
import app.station.StationDetailsFragment
import app.tags.CustomDamageInput
import app.ui.vehicle.ReservationStatus
import app.ui.vehicle.Station as StationSelection
import app.ui.vehicle.VehicleDetailsScreenArguments
import app.ui.vehicle.VehicleItemViewHolder
import app.ui.vehicle.VehicleSelectionAction
import app.ui.vehicle.VehicleSelectionListItemUi
import no.talrebex.jalritia.model.Country
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.model.CustomDamageType
import damage.ReportDamageFragment
import onboarding.CountryCodePickerFragment as OnboardingFragment

/** Click listener shared by several screens; [kind] selects the action to run. */
internal class ClickDispatcher(
    private val receiver: Any?, 
    private val kind: Int, 
    private val argument: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = receiver as OrdersInfoFragment
                val u = argument as OrderInfo
                val orderToken = u.orderToken
                val parent = t.activity as ProfileActivity
                parent.openReceipt(orderToken)
            }
            // A row without an order token does nothing on click, and a present token is passed to
            // the callback unchanged.
            1 -> {
                val t = receiver as WalletTransactionListItemUi
                val u = argument as (String) -> Unit
                val g = t.orderToken
                if (g != null) u.invoke(g)
            }
            2 -> {
                val t = receiver as BeforeYouPayFragment
                val u = argument as OrderViewItem
                val model = t.beforeYouPayViewModel
                // The fee message is built only for rows that show the info icon and whose icon
                // resource id equals this constant; any other row ignores the click. The city name
                // and the formatted fee amount fill the message string.
                if (u.showInfoIcon && u.iconResId == 2131231072) {
                    val systemMetadata = model.systemMetadata
                    val formatArgs = arrayOf(
                        systemMetadata.cityName,
                        model.currencyFormatter.format(systemMetadata.registrationFeeAmount)
                    )
                    val message = model.stringResolver.getString(formatArgs, 2132018335)
                    model.events.value = ShowFirstRegistrationFeeInfo(message)
                }
            }
            3 -> {
                val t = receiver as CustomDamageInput
                val u = argument as ReportDamageFragment
                val customDamageText = (t.input as EditText).text.toString()
                u.hideKeyboard()
                val viewModel = u.viewModel
                // A blank entry is sent as no text
                val text = if (customDamageText.isBlank()) null else customDamageText
                // The CUSTOM_DAMAGE_TYPE entry keeps its id and gets the new text, and only then
                // is customDamageConfirmed set to true; the keyboard is hidden before either step.
                viewModel.updateDamageType("CUSTOM_DAMAGE_TYPE") { CustomDamageType(it.id, text) }
                viewModel.customDamageConfirmed.value = true
            }
            4 -> {
                val t = receiver as StationClickListener
                val u = argument as Station
                t.onStationSelected(u.remoteId)
            }
            5 -> {
                val t = receiver as VehicleItemViewHolder
                val u = argument as VehicleSelectionListItemUi
                val listener = t.onVehicleItemClickListener as StationDetailsFragment
                val vehicleId = u.vehicleId
                val action = u.action
                val model = listener.stationDetailsViewModel
                val stationId = model.stationId.value
                // Nothing happens until the station id is loaded, or when the vehicle is
                // UNAVAILABLE. Otherwise the action's ordinal picks the status: ordinal 0 gives
                // UNLOCKED, 1 gives RESERVED and any other gives NONE.
                if (stationId != null && action != VehicleSelectionAction.UNAVAILABLE) {
                    val status = when (action.ordinal) {
                        0 -> ReservationStatus.UNLOCKED
                        1 -> ReservationStatus.RESERVED
                        else -> ReservationStatus.NONE
                    }
                    model.showVehicleDetails.value =
                        VehicleDetailsScreenArguments(StationSelection(stationId, vehicleId), status)
                }
            }
            6 -> {
                val t = receiver as OnboardingFragment
                val u = argument as Country
                val viewModel = t.viewModel
                var numberPrefix = u.numberPrefix
                // A country with a null or empty prefix falls back to the fixed default prefix.
                // The value goes both to the live value and to the saved state handle, so it
                // survives process recreation, and then the picker closes by popping the back
                // stack.
                if (numberPrefix.isNullOrEmpty()) {
                    numberPrefix = "+39"
                }
                viewModel.countryCode.value = numberPrefix
                viewModel.savedStateHandle.set("KEY_COUNTRY_CODE", numberPrefix)
                t.parentFragmentManager.popBackStack()
            }
            else -> {
                val t = receiver as (PaymentMethodItem) -> Unit
                val u = argument as PaymentMethodItem
                t.invoke(u)
            }
        }
    }
}
