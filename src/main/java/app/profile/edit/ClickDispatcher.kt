/*
 * Dispatches a shared click listener: each instance pairs an integer kind with one target object,
 * and onClick branches on that kind to run a navigation, dismissal or background action on the
 * target. Most kinds navigate up or dismiss. A few launch coroutines in a view-lifecycle or
 * ViewModel scope, open a URL in a custom tab, or request location access. The clicked view is
 * used only for its context, and a kind that no branch lists does nothing.
 */
package app.profile.edit

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import customtabs.CustomTabsHelper
import customtabs.CustomTabsLauncher
import emailconfirmation.EmailConfirmationFragment
import emailconfirmation.ResendEmailConfirmation
import intro.IntroFragment
import kotlinx.coroutines.launch
import browser.UrlOpenCallback
import ui.smscode.SmsOtpAuthFragment
import app.map.StationsMapFragment
import navigation.VoucherCodeSubmit
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.webview.WebviewActivity
import password.ProfilePasswordFragment
import app.profile.payments.PaymentMethodFragment
import app.profile.payments.PaymentsTabsFragment
import app.purchase.BeforeYouRedeemFragment
import app.purchase.OnboardingFragment
import app.purchase.ProductDetailsFragment
import app.purchase.VoucherCodeInputFragment
import app.stationlist.StationsFilterFragment
import app.trip.DismissFullscreenEvent
import app.trip.pauseTrip
import trip.TripEndFragment
import app.trip.TripPhysicalDockFragment
import app.trip.TripVirtualDockActionFragment
import triphistory.TripHistoryFragment
import trippause.TripPauseFragment
import ui.wallet.WalletTopUpSuccessFragment

/** Routes a click to the action selected by [kind] on [target]. */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * Each kind expects its own target type, and a mismatched target throws ClassCastException.
     */
    override fun onClick(root: View) {
        when (kind) {
            0 -> (target as ProfileEditFragment).navigateUp()
            1 -> (target as ProfilePasswordFragment).navigateUp()
            2 -> (target as PaymentMethodFragment).navigateUp()
            3 -> (target as PaymentsTabsFragment).navigateUp()
            // Pops the host activity's back stack instead of asking the fragment to navigate; the
            // cast requires the fragment to be hosted by ProfileActivity.
            4 -> {
                val frag = target as WalletTopUpSuccessFragment
                val act = frag.requireActivity() as ProfileActivity
                act.supportFragmentManager.popBackStack()
            }
            5 -> (target as BeforeYouRedeemFragment).navigateUp()
            6 -> (target as ProductDetailsFragment).navigateUp()
            7 -> (target as OnboardingFragment).viewModel.value.navigateNext()
            8 -> {
                val frag = target as VoucherCodeInputFragment
                // Launched in the view lifecycle scope, so the voucher submission is cancelled if
                // the fragment's view is destroyed first.
                frag.viewLifecycleOwner.lifecycleScope.launch(block = VoucherCodeSubmit(frag, null))
            }
            9 -> (target as StationsFilterFragment).dismiss()
            10 -> (target as TripPhysicalDockFragment).tripViewModel.dismissTripExplicitly()
            11 -> (target as TripVirtualDockActionFragment).tripViewModel.dismissTripExplicitly()
            12 -> (target as TripEndFragment).tripViewModel.dismissTripExplicitly()
            13 -> (target as TripHistoryFragment).navigateUp()
            14 -> {
                // Here the target is the Uri to open, not a fragment; the custom tab uses
                // whichever browser package the helper picks for this context.
                val url = target as Uri
                val ctx = root.context
                CustomTabsLauncher.openUrl(ctx, CustomTabsHelper.getPackageNameToUse(root.context), url, UrlOpenCallback(root.context.getString(2132018247), 2))
            }
            15 -> {
                (target as WebviewActivity).onBackPressedDispatcher.onBackPressed()
            }
            17 -> (target as IntroFragment).navigateUp()
            18 -> (target as SmsOtpAuthFragment).navigateUp()
            22 -> {
                val frag = target as EmailConfirmationFragment
                val vm = frag.viewModel
                // Runs in the ViewModel's scope, so the resend continues if the fragment's view
                // goes away, until the ViewModel is cleared.
                vm.viewModelScope.launch(block = ResendEmailConfirmation(vm, null))
            }
            26 -> {
                val frag = target as TripPauseFragment
                val vm   = frag.viewModel.value
                // Clears the loading flag, starts the pause without waiting for it, and posts the
                // dismiss event straight away, so the screen can close before pauseTrip finishes.
                vm.loadingLive.value = false
                vm.viewModelScope.launch { vm.pauseTrip() }
                vm.navigationEvents.setValue(DismissFullscreenEvent("PrePauseInfo"))
            }
            27 -> {
                val frag = target as StationsMapFragment
                val lvm  = frag.locationViewModel
                // The rationale flag is true if either the fine or the coarse location permission
                // would show a rationale; when requestLocationAccess returns false, the location
                // currently held by the view model is emitted on its location event.
                val hasPermission = lvm.requestLocationAccess(frag.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") || frag.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION"), frag.mapViewModel.getLocationState())
                if (!hasPermission) {
                    lvm.locationEvent.setValue(lvm.locationHolder.currentLocation())
                }
            }
        }
    }
}
