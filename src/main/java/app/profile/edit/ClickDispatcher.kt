package app.profile.edit

import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import browser.CustomTabs
import customtabs.CustomTabsLauncher
import com.mapbox.maps.plugin.compass.CompassViewImpl
import commands.CommandController
import emailconfirmation.EmailConfirmationFragment
import emailconfirmation.ResendEmailConfirmation
import inputfield.ClearableInputField
import inputfield.InputField
import inputfield.PasswordField
import intro.IntroFragment
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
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
import playback.PlaybackController
import prompt.SessionPrompt
import prompt.SessionPromptHost
import app.purchase.BeforeYouRedeemFragment
import app.purchase.OnboardingFragment
import app.purchase.ProductDetailsFragment
import app.purchase.VoucherCodeInputFragment
import selection.SelectionParameters
import selection.SelectionParametersBuilder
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
     * Any kind not listed, including negative ones, falls through to the last branch, which
     * expects a SessionPromptHost.
     */
    override fun onClick(root: View) {
        when (kind) {
            0 -> (target as ProfileEditFragment).navigateUp()
            1 -> (target as ProfilePasswordFragment).navigateUp()
            2 -> (target as PaymentMethodFragment).navigateUp()
            3 -> (target as PaymentsTabsFragment).navigateUp()
            4 -> {
                val frag = target as WalletTopUpSuccessFragment
                // This branch requires the host activity to be a ProfileActivity. It pops the
                // activity's back stack, not the fragment's own.
                val act = frag.requireActivity() as ProfileActivity
                act.supportFragmentManager.popBackStack()
            }
            5 -> (target as BeforeYouRedeemFragment).navigateUp()
            6 -> (target as ProductDetailsFragment).navigateUp()
            7 -> (target as OnboardingFragment).viewModel.value.navigateNext()
            8 -> {
                val frag = target as VoucherCodeInputFragment
                // Tied to the view lifecycle, so the submission is cancelled when the view is
                // destroyed.
                frag.viewLifecycleOwner.lifecycleScope.launch(block = VoucherCodeSubmit(frag, null))
            }
            9 -> (target as StationsFilterFragment).dismiss()
            10 -> (target as TripPhysicalDockFragment).tripViewModel.value.dismissTrip()
            11 -> (target as TripVirtualDockActionFragment).tripViewModel.value.dismissTrip()
            12 -> (target as TripEndFragment).tripViewModel.value.dismissTrip()
            13 -> (target as TripHistoryFragment).navigateUp()
            14 -> {
                val url = target as Uri
                val ctx = root.context
                CustomTabsLauncher.openUrl(ctx, CustomTabs.packageFor(root.context), url, UrlOpenCallback(root.context.getString(2132018247), 2))
            }
            15 -> {
                (target as WebviewActivity).onBackPressedDispatcher.onBackPressed()
            }
            16 -> CompassViewImpl.a(target as CompassViewImpl, root)
            17 -> (target as IntroFragment).navigateUp()
            18 -> (target as SmsOtpAuthFragment).navigateUp()
            19 -> IntercomCarouselActivity.g(target as IntercomCarouselActivity, root)
            20 -> IntercomArticleSearchActivity.h(target as IntercomArticleSearchActivity, root)
            21 -> IntercomArticleSearchActivity.i(target as IntercomActivityArticleSearchBinding, root)
            22 -> {
                val frag = target as EmailConfirmationFragment
                val vm = frag.viewModel
                // viewModelScope keeps the resend running even if the fragment's view goes away.
                vm.viewModelScope.launch(block = ResendEmailConfirmation(vm, null))
            }
            23 -> {
                val cif = target as ClearableInputField
                val field = cif.safeInputField
                // When safeInputField is null, nothing is cleared and no change is reported.
                if (field != null) {
                    field.text?.clear()
                    // This is called only after the text is emptied, so listeners see the cleared
                    // value.
                    cif.onInputChanged()
                }
            }
            24 -> (target as InputField).onCheckedChanged()
            25 -> {
                val pf = target as PasswordField
                val field = pf.inputField
                if (field != null) {
                    // The selection end is read before the transformation method changes so it can
                    // be put back afterwards. It is -1 when there is no selection, which the check
                    // below skips.
                    val selectionEnd = field.selectionEnd
                    // A masked field becomes plain text. Anything else, including no
                    // transformation at all, becomes masked.
                    if (pf.inputField?.transformationMethod is PasswordTransformationMethod) {
                        pf.inputField?.transformationMethod = null
                    } else {
                        pf.inputField?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        pf.inputField?.setSelection(selectionEnd)
                    }
                    pf.onInputChanged()
                }
            }
            26 -> {
                val frag = target as TripPauseFragment
                val vm   = frag.viewModel.value
                // Launching does not wait for PauseTrip. The dismiss event below is posted
                // straight away, while the pause may still be running.
                vm.loadingLive.value = false
                vm.viewModelScope.launch { vm.pauseTrip() }
                vm.navigationEvents.setValue(DismissFullscreenEvent("PrePauseInfo"))
            }
            27 -> {
                val frag = target as StationsMapFragment
                val lvm  = frag.locationViewModel
                // The rationale flag is true if either the fine or the coarse permission needs
                // one. A false result from the request posts a locationEvent.
                val hasPermission = lvm.requestLocationAccess(frag.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") || frag.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION"), frag.mapViewModel.selectedStation)
                if (!hasPermission) {
                    lvm.locationEvent.setValue(Unit)
                }
            }
            28 -> SessionPrompt.hidePrompt(target as SessionPrompt)
            else -> {
                val pr = (target as SessionPromptHost).prompt
                val controller = pr.controller
                // Command 29 is checked before the controller is treated as a PlaybackController,
                // and nothing changes when it is unavailable.
                if (controller != null && (controller as CommandController).isCommandAvailable(29)) {
                    val parameters = (pr.controller as PlaybackController).getSelectionParameters()
                    val current = pr.controller
                    // The builder copies the current parameters. Clearing overrides for type 1 and
                    // then enabling it changes only that type before the new parameters are
                    // applied.
                    val builder = SelectionParametersBuilder(parameters)
                    builder.clearOverrides(1)
                    builder.enableType(1)
                    val updated = SelectionParameters(builder)
                    (current as PlaybackController).setSelectionParameters(updated)
                    val text = pr.resources.getString(2132017388)
                    // Entry 1 of the settings subtexts is updated to match the new selection
                    // before the window closes.
                    pr.settingsAdapter.subtexts[1] = text
                    pr.settingsWindow.dismiss()
                }
            }
        }
    }
}
