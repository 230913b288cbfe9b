/*
 * Turns observed MainActivity events into UI work. Each instance is built with a type that picks
 * the kind of event it expects. It casts the untyped event to that kind, then shows dialogs,
 * snackbars or fragments, starts onboarding, or updates view-model state. Passing an event of the
 * wrong class for a type throws ClassCastException at the cast. Cases 14 and 17 write
 * VisibilityState values into mainViewModel.bannerVisibility, the same type that case 8 renders as
 * a banner. Dialog buttons hand their follow-up to MainActivityActionHandler or
 * ProhibitedZoneRetry.
 */
package mainscreen

import messages.AlertMessage
import alert.AlertMessageSnackbar
import alert.SnackbarInfo
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import callbacks.ProhibitedZoneRetry
import damage.*
import dialog.AppUpgradeDialog as ErrorDialogFragment
import fragments.AnimationSet as FragmentAnimations
import kotlin.jvm.internal.Lambda
import logging.AppLog
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import app.listener.StationClickListener
import app.trip.*
import app.trip.TripFragment as ActiveTripBannerFragment
import app.jalritia.util.AppUtils
import app.ui.vehicle.VehicleDetailsEvent
import vehicledetails.AsyncProcessCompletedAdapter
import trippause.TripPauseFragment as PrePauseInfoFragment

class MainActivityEventHandler(val activity: MainActivity, val type: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * The type is fixed at construction, so one instance handles a single event kind for its whole
     * life. Types 0 to 17 have their own branches, and every other value is treated as a
     * ScreenEvent.
     */
    override fun invoke(event: Any?) {
        when (type) {
            0 -> {
                // The Boolean is passed straight through, so true means online and
                // updateOfflineLabel decides what the label shows.
                val isOnline = event as Boolean
                activity.mainViewModel.updateOfflineLabel(isOnline)
            }
            1 -> {
                // Only true shows the dialog; false does nothing and does not dismiss an upgrade
                // dialog that is already showing.
                if (event as Boolean) {
                    AppLog.debug("Main: prompt app upgrade")
                    val fragment = ErrorDialogFragment()
                    val args = Bundle()
                    args.putString("screenType", "APP_UPGRADE_REQUIRED")
                    fragment.arguments = args
                    fragment.show(activity.supportFragmentManager, "APP_UPGRADE_REQUIRED_TAG")
                }
            }
            2 -> {
                val navState = event as MainNavigationState
                // With the drawer disabled it is locked closed, so the user cannot swipe it open.
                // With the drawer enabled it is unlocked.
                val drawerLockMode = if (navState.isDrawerEnabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                activity.binding.mDrawerLayout.setDrawerLockMode(drawerLockMode)
                // Setting isChecked from code fires any OnCheckedChangeListener attached to these
                // switches, just as a user tap would, so the state is echoed back to that
                // listener.
                val navigationView = activity.binding.mNavigationView
                (navigationView.stationPolygonsSwitch as SwitchCompat).isChecked = navState.showStationPolygons
                (navigationView.cityLimitsPolygonSwitch as SwitchCompat).isChecked = navState.showCityLimitsPolygon
                (navigationView.unlockDiagnosticsSwitch as SwitchCompat).isChecked = navState.showUnlockDiagnostics
            }
            3 -> {
                val destination = event as MainDestination
                // Profile-related destinations all open the same profile screen. They differ only
                // in the sub-screen string passed, and null opens the default profile view.
                when (destination) {
                    ProfileAction -> activity.openProfile(null)
                    TripHistoryAction -> activity.openProfile("TripHistory")
                    PaymentMethodAction -> activity.openProfile("PaymentMethod")
                    ProductMatrixAction -> activity.openProfile("Orders")
                    ShowHelpAction -> activity.openProfile("Invoices")
                    ShowSupportAction -> activity.openProfile("Intercom")
                    // Onboarding is reused here for product selection; the new-user flag is false,
                    // so the user is treated as existing.
                    ShowSubscriptionAction -> {
                        val i = Intent(activity, OnboardingActivity::class.java)
                        i.putExtra("key_is_new_user", false)
                        i.putExtra("key_is_product_selection", true)
                        activity.startActivity(i)
                    }
                    is RedeemVoucherDestination -> {
                        // The voucher code is forwarded as an extra so onboarding can redeem it;
                        // the user is again flagged as not new.
                        val i = Intent(activity, OnboardingActivity::class.java)
                        i.putExtra("key_is_new_user", false)
                        i.putExtra("key_redeem_voucher_code", destination.voucherCode)
                        activity.startActivity(i)
                    }
                    is EmailConfirmation -> {
                        val emailConfirmationIntent = Intent(activity, OnboardingActivity::class.java)
                        emailConfirmationIntent.putExtra("key_is_auth_required", false)
                        emailConfirmationIntent.putExtra("key_is_email_confirmation", true)
                        // The deep link extra is added only when a deep link is present. A null
                        // deep link still opens email confirmation, just without a link.
                        destination.deeplink?.let { deeplink ->
                            emailConfirmationIntent.putExtra("DEEPLINK_INTENT_KEY", deeplink.link)
                        }
                        // The task is cleared, so the main screen does not stay underneath
                        // onboarding for email confirmation.
                        AppUtils.startActivityClearTask(activity, emailConfirmationIntent)
                    }
                    // The safe call means nothing happens when the map fragment is not available,
                    // for example before it is attached.
                    home.ActionEvent -> activity.getUrbanMapFragment()?.scanQr()
                    is VehicleDetails -> {
                        val fragment = AsyncProcessCompletedAdapter.createFragment(destination.vehicleDetails)
                        // This fragment is added to the back stack (true), so Back returns to the
                        // previous screen.
                        activity.openFragment(fragment, "VehicleDetails", true)
                    }
                }
            }
            4 -> {
                val alert = event as AlertMessage
                // An icon of 0 means no error icon, unlike the error snackbars further down.
                AlertMessageSnackbar.show(activity, alert.asString(activity), 0)
            }
            5 -> {
                // On Android versions before 13 this case does nothing, since the notification
                // permission prompt exists only from 13 on.
                if (activity.isAndroid13OrLater()) {
                    activity.showAlertDialog(
                        R.string.app_permissions_allow_bluetooth_and_notifications,
                        activity.getString(R.string.app_permission_home_cell_bluetooth) + "\n\n" + activity.getString(R.string.app_permissions_notifications),
                        R.string.app_permissions_allow,
                        MainActivityActionHandler(activity, 1),
                        0
                    )
                }
            }
            6 -> if (activity.isAndroid13OrLater()) {
                // This asks for the permission directly, without the explanatory dialog shown in
                // case 5.
                activity.activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            7 -> {
                val stationId = event as String
                val mf = activity.getUrbanMapFragment()
                // A null fragment fails the is check, so the station id is dropped both when the
                // map is missing and when it cannot take station clicks.
                if (mf is StationClickListener) {
                    mf.onStationSelected(stationId)
                }
            }
            8 -> {
                val visibilityState = event as VisibilityState
                when (visibilityState) {
                    // replace swaps out whatever banner is in fragmentContainer. Switching from
                    // reservation to trip therefore leaves only the trip banner, under its own
                    // tag.
                    VisibilityState.ACTIVE_TRIP -> {
                        val fragmentManager = activity.supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.fragmentContainer, ActiveTripBannerFragment(), "ActiveTripBanner")
                        fragmentTransaction.commit()
                        activity.binding.mFragmentContainer.setVisibility(View.VISIBLE)
                    }
                    VisibilityState.ACTIVE_RESERVATION -> {
                        val fragmentManager = activity.supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.fragmentContainer, ActiveReservationBannerFragment(), "ActiveReservationBanner")
                        fragmentTransaction.commit()
                        activity.binding.mFragmentContainer.setVisibility(View.VISIBLE)
                    }
                    VisibilityState.HIDDEN -> {
                        // HIDDEN only sets the container to GONE and does not remove the banner
                        // fragment, so the last banner stays attached but invisible.
                        activity.binding.mFragmentContainer.setVisibility(View.GONE)
                    }
                }
            }
            9 -> {
                // The Boolean value is ignored; the cast only checks that the event has the
                // expected type.
                event as Boolean
                val app = activity.application as? App
                // Logout is called only when the application really is an App; otherwise it is
                // skipped, but the onboarding restart below still happens.
                app?.logout2("Main")
                val intent = Intent(activity, OnboardingActivity::class.java)
                // Auth is required and the task is cleared, so the user lands on sign-in with no
                // main screen to go back to.
                intent.putExtra("key_is_auth_required", true)
                AppUtils.startActivityClearTask(activity, intent)
            }
            10 -> {
                val damageData = event as ReportDamageData
                val fragmentManager = activity.supportFragmentManager
                val fragment = ReportDamageFragment()
                val args = Bundle()
                // The trip and vehicle ids travel as fragment arguments under the ARG_* keys the
                // damage report fragment reads them by.
                args.putString("ARG_TRIP_ID", damageData.tripId)
                args.putString("ARG_VEHICLE_ID", damageData.vehicleId)
                fragment.arguments = args
                // The report opens in the full-screen container with slide-from-bottom animations
                // and is added to the back stack. Case 13 popping the back stack can therefore
                // close it.
                AppUtils.replaceFragment(
                    fragmentManager,
                    fragment,
                    R.id.fragmentContainerFullScreen,
                    FragmentAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom),
                    "ReportDamage",
                    true,
                )
            }
            11 -> {
                val snackbarInfo = event as SnackbarInfo
                val snackbarMessage = snackbarInfo.message
                // This is the same as case 4, except that isError adds the error icon.
                AlertMessageSnackbar.show(activity, snackbarMessage.asString(activity),
                    if(snackbarInfo.isError) R.drawable.ic_error else 0)
            }

            12 -> {
                event as Boolean
                val fragmentManager = activity.supportFragmentManager
                // This uses the same full-screen container and animations as the damage report, so
                // it opens over it, and a back-stack pop returns to the report.
                AppUtils.replaceFragment(
                    fragmentManager,
                    CustomDamageInputFragment(),
                    R.id.fragmentContainerFullScreen,
                    FragmentAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom),
                    "CustomDamageInput",
                    true,
                )
            }
            13 -> {
                event as Boolean
                // This pops only the top back-stack entry, for example the custom damage input
                // opened in case 12.
                activity.supportFragmentManager.popBackStack()
            }
            14 -> {
                val reservation = event as ActiveReservationEvent
                val visibilityLiveData = activity.mainViewModel.bannerVisibility
                val currentState = visibilityLiveData.value
                // The value is written only on a real change, so observers are not fired again
                // with the same state.
                if (reservation.hasActiveReservation) {
                    if (currentState != VisibilityState.ACTIVE_RESERVATION) {
                        visibilityLiveData.setValue(VisibilityState.ACTIVE_RESERVATION)
                    }
                } else {
                    // An ended reservation hides the banner only if the reservation banner is
                    // showing. For example, with ACTIVE_TRIP current and hasActiveReservation
                    // false, the trip banner is left alone.
                    if (currentState == VisibilityState.ACTIVE_RESERVATION) {
                        visibilityLiveData.setValue(VisibilityState.HIDDEN)
                    }
                }
            }
            15 -> {
                val id = event as String
                val mf = activity.getUrbanMapFragment()
                if (mf != null) {
                    // The vehicle is selected through the map's view model; with no map fragment,
                    // the id is dropped.
                    mf.mapViewModel.selectVehicle(id)
                }
            }
            16 -> {
                // A null station id is allowed here and simply ignored, unlike case 7 where the id
                // must be non-null.
                val stationId = event as String?
                if (stationId != null) {
                    val mf = activity.getUrbanMapFragment()
                    if (mf is StationClickListener) {
                        mf.onStationSelected(stationId)
                    }
                }
            }
            17 -> {
                val trip = event as TripUiState
                val visibilityLiveData = activity.mainViewModel.bannerVisibility
                val currentState = visibilityLiveData.value
                // This mirrors case 14 for trips. With hasActiveTrip false and ACTIVE_RESERVATION
                // current, the state stays unchanged, so the reservation banner is not hidden.
                if (trip.hasActiveTrip) {
                    if (currentState != VisibilityState.ACTIVE_TRIP) {
                        visibilityLiveData.setValue(VisibilityState.ACTIVE_TRIP)
                    }
                } else {
                    if (currentState == VisibilityState.ACTIVE_TRIP) {
                        visibilityLiveData.setValue(VisibilityState.HIDDEN)
                    }
                }
            }
            else -> {
                val screenEvent = event as ScreenEvent
                when (screenEvent) {
                    is ErrorSnackbarEvent -> {
                        val snackbarInfo = screenEvent.snackbarInfo

                        val snackbarMessage = snackbarInfo.message
                        AlertMessageSnackbar.show(activity, snackbarMessage.asString(activity),
                            if(snackbarInfo.isError) R.drawable.ic_error else 0)
                    }
                    is OpenFullScreenErrorEvent -> {
                        val msg = screenEvent.info.asString(activity)
                        val fragment = ErrorDialogFragment()
                        val args = Bundle()
                        args.putString("screenType", "GENERIC_ERROR")
                        // The explicit title is set to an empty string on purpose. The detail is
                        // added only when the message resolves to non-null text.
                        args.putString("errorExplicitTitle", "")
                        if (msg != null) {
                            args.putString("errorExplicitDetail", msg)
                        }
                        fragment.arguments = args
                        fragment.show(activity.supportFragmentManager, "GENERIC_ERROR_TAG")
                    }
                    is ShowVehicleDetailsEvent -> {
                        val vehicleId = screenEvent
                        val fragment = AsyncProcessCompletedAdapter.createFragment(vehicleId.vehicleDetails)
                        activity.openFragment(fragment, "VehicleDetails", true)
                    }
                    is OpenVirtualCapabilitiesEvent -> {
                        activity.askVirtualCapabilityPreference()
                    }
                    is OpenTripStartingScreenEvent -> {
                        val stationId = screenEvent.info.stationId
                        val args = Bundle()
                        // Without a station id the fragment gets an empty Bundle. It is opened
                        // without a back-stack entry, so Back does not return to it.
                        if (stationId != null) {
                            args.putString("ARG_STATION_ID", stationId)
                        }
                        val tripStateStartingFragment = TripStateStartingFragment()
                        tripStateStartingFragment.arguments = args
                        activity.openFragment(tripStateStartingFragment, "Trip starting", false)
                    }
                    is OpenCommunicatingScreenEvent -> {
                        val msg = screenEvent.info.textInfo.asString(activity)
                        val communicationFragment = TripMessageFragment()
                        val args = Bundle()
                        // The text is resolved to a string here, against the activity, before it
                        // is passed as an argument.
                        args.putString("ARG_MSG", msg)
                        communicationFragment.arguments = args
                        activity.openFragment(communicationFragment, "Communicating", false)
                    }
                    is OpenTripIllustrationScreenEvent -> {
                        val ui = screenEvent.info

                        val illustrationFragment = TripIllustrationFragment()
                        val args = bundleOf(
                            "ARG_ILLUSTRATION_TYPE" to ui.illustrationType.ordinal,
                            "ARG_TITLE" to ui.title,
                            "ARG_SUBTITLE" to ui.subtitle
                        )
                        illustrationFragment.arguments = args
                        // Unlike the other trip screens, the tag and back-stack choice come from
                        // the event itself.
                        activity.openFragment(illustrationFragment, ui.tag, ui.addToBackStack)
                    }
                    is OpenTripVirtualDockActionScreenEvent -> {
                        val virtualDockFragment = TripVirtualDockActionFragment()
                        activity.openFragment(virtualDockFragment, screenEvent.info.tag, false)
                    }
                    is OpenTripPhysicalDockActionScreenEvent -> {
                        val physicalDockFragment = TripPhysicalDockFragment()
                        activity.openFragment(physicalDockFragment, screenEvent.info.tag, false)
                    }
                    is OpenPrePauseTutorialEvent -> {
                        val prePauseInfoFragment = PrePauseInfoFragment()
                        activity.openFragment(prePauseInfoFragment, "PrePauseInfo", true)
                    }
                    is ConfirmEndTripOutsideStationEvent -> {
                        AppLog.debug("Show alert to confirm ending trip outside station.")
                        val alertInfo = screenEvent.alertInfo
                        // The end button runs MainActivityActionHandler type 0, which calls
                        // confirmEndTripOutsideStation(false) on the trip view model.
                        activity.showAlertDialog(R.string.app_trip_alert_outside_station_title, alertInfo.message, R.string.app_trip_alert_outside_station_action_end, MainActivityActionHandler(activity, 0), R.string.app_trip_alert_outside_station_action_cancel)
                    }
                    is ProhibitedZoneEvent -> {
                        AppLog.info("Displaying prohibited zone alert.")
                        val alertInfo = screenEvent.alertInfo
                        // This reuses the outside-station title and button texts. The end button
                        // runs ProhibitedZoneRetry, built from this event and the activity.
                        activity.showAlertDialog(R.string.app_trip_alert_outside_station_title, alertInfo.message, R.string.app_trip_alert_outside_station_action_end, ProhibitedZoneRetry(screenEvent, 29, activity), R.string.app_trip_alert_outside_station_action_cancel)
                    }
                    is OpenTripSummaryScreenEvent -> {
                        val tripId = screenEvent.info.tripId.value
                        val tripSummaryFragment = TripSummaryFragment()
                        val args = bundleOf("ARG_TRIP_ID" to tripId)
                        tripSummaryFragment.arguments = args
                        // This tag is also the lookup key used by HideTripSummaryEvent and
                        // RemoveTripSummaryEvent, so changing it here breaks both.
                        activity.openFragment(tripSummaryFragment, "Trip completed successfully", true)
                    }
                    is HideTripSummaryEvent -> {
                        val summaryFragment = activity.supportFragmentManager.findFragmentByTag("Trip completed successfully")
                        if (summaryFragment != null) {
                            val fm = activity.supportFragmentManager
                            val ft = fm.beginTransaction()
                            // Only enter and exit animations are set; pop animations are 0, so
                            // none play if the transaction is popped.
                            ft.setCustomAnimations(R.anim.slide_in_bottom_payment_result, R.anim.slide_out_bottom_payment_result, 0, 0)
                            // hide keeps the fragment instance and its state attached, so it can
                            // be shown again later. The remove branch below destroys it instead.
                            ft.hide(summaryFragment)
                            ft.commit()
                        }
                    }
                    is RemoveTripSummaryEvent -> {
                        val fm = activity.supportFragmentManager
                        val summaryFragment = fm.findFragmentByTag("Trip completed successfully")
                        // When no summary fragment is found, the event is a no-op rather than an
                        // error.
                        if (summaryFragment != null) {
                            val fm2 = activity.supportFragmentManager
                            val ft = fm2.beginTransaction()
                            ft.setCustomAnimations(R.anim.slide_in_bottom_payment_result, R.anim.slide_out_bottom_payment_result, 0, 0)
                            ft.remove(summaryFragment)
                            ft.commit()
                        }
                    }
                    is DismissFullscreenEvent -> {
                        val dismissTag = screenEvent.tag
                        // Any fragment can be dismissed by tag; an unknown tag does nothing.
                        val fragment = activity.supportFragmentManager.findFragmentByTag(dismissTag)
                        if (fragment != null) {
                            AppUtils.removeFragment(activity.supportFragmentManager, fragment, activity.fragmentAnimations)
                        }
                    }
                    is ClearFragmentEvent -> {
                        // This clears whichever fragment currently sits in the full-screen
                        // container, whatever its tag.
                        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerFullScreen)
                        if (fragment != null) {
                            AppUtils.removeFragment(activity.supportFragmentManager, fragment, activity.fragmentAnimations)
                        }
                    }
                    is OpenProfileScreenEvent -> {
                        // The sub-screen comes from the event and is passed on to openProfile
                        // as-is, including null.
                        activity.openProfile(screenEvent.info.subScreen)
                    }
                }
            }
        }
    }
}
