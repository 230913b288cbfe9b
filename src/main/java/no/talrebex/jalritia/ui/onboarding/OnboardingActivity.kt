/*
 * Runs the onboarding screen and picks where onboarding starts. On first creation, onCreate reads
 * launch flags and an optional deep link from the intent, picks one starting destination and
 * writes it into the view model's navigation event. The flags are checked in a fixed order: auth
 * required, email confirmation, profile input, new user, product selection, voucher code, then the
 * user status check. Observers registered in onCreate pass each navigation, login, error and
 * pending-action event to a handler object. The activity also keeps a fragment transaction id
 * across recreation and toggles IntercomHelper visibility on resume and pause.
 */
package no.talrebex.jalritia.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import app.binding.ActivityOnboardingBinding
import base.BaseActivity
import app.onboarding.BackStackResetHandler
import app.onboarding.LoginResultHandler
import app.onboarding.ToastMessageHandler
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLink
import app.graphql.EmailConfirmation as DeepLinkEmailConfirmation
import deeplink.DeepLinkMap
import deeplink.DeepLinkVoucher
import app.graphql.IntercomHelper
import app.graphql.StationDetails
import logging.AppLog
import app.map.OnboardingHost
import app.map.StationsMapFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.VoucherCode
import app.onboarding.EmailConfirmation
import app.onboarding.MapPreviewDeeplink
import app.onboarding.OnboardingListener as OnboardingCallbacks
import app.onboarding.OnboardingNavigator
import app.onboarding.ProductList
import app.onboarding.ProfileInput
import app.onboarding.VoucherCodeInput
import app.onboarding.WelcomeScreen
import app.jalritia.util.AppUtils

@AndroidEntryPoint
class OnboardingActivity : BaseActivity(), OnboardingCallbacks, OnboardingHost {

    val viewModel: OnboardingViewModel by viewModels()
    private lateinit var binding: ActivityOnboardingBinding

    // Transaction id of the before-you-proceed fragment, kept across recreation; -1 when unset.
    var restoredFragmentTransactionId: Int = -1

    /**
     * Reads binding, so it only works once onCreate has assigned it.
     */
    override fun getRootView(): View {
        return binding.root as CoordinatorLayout
    }

    /**
     * When stationId is null, the select-station argument is left out and only the preview flag is
     * passed.
     */
    fun openPreviewScreen(stationId: String?) {
        val previewMapFragment = StationsMapFragment()
        previewMapFragment.arguments = Bundle().apply {
            putBoolean("ARG_IS_IN_PREVIEW_MODE", true)
            if (stationId != null) {
                putString("ARG_SELECT_STATION_ID", stationId)
            }
        }
        AppUtils.showFragmentWithAnimation(
            supportFragmentManager,
            previewMapFragment,
            true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward this request's result to the map fragment shown in the container.
        if (requestCode == 7) {
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as? StationsMapFragment)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The layout is inflated with no parent. The fragment container is checked before the
        // binding is built, and a missing container fails at once with the resource name in the
        // message.
        val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        val layout = view as CoordinatorLayout
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Binding is assigned before super.onCreate, so getRootView, which reads it, already works
        // during that call.
        binding = ActivityOnboardingBinding(layout)
        super.onCreate(savedInstanceState)

        // A new handler is built for each event. Three of the observers drop null values, but
        // pendingAction always calls its handler, with null passed as false.
        viewModel.navigation.observe(this) { if (it != null) OnboardingNavigator(this)(it) }
        viewModel.loggedIn.observe(this) { if (it != null) LoginResultHandler(this)(it) }
        viewModel.errorMessageId.observe(this) { if (it != null) ToastMessageHandler(this)(it) }
        viewModel.pendingAction.observe(this) { BackStackResetHandler(this)(it != null) }

        // Runs only on first creation. After recreation the retained view model keeps its own
        // state, and no new starting destination is issued.
        if (savedInstanceState == null) {
            val isNewUser = intent.getBooleanExtra("key_is_new_user", true)
            val isAuthRequired = intent.getBooleanExtra("key_is_auth_required", false)
            val isProfileInput = intent.getBooleanExtra("key_is_profile_input", false)
            val isProductSelection = intent.getBooleanExtra("key_is_product_selection", false)
            // A missing voucher extra becomes an empty string, so the isNotEmpty test below treats
            // absent and empty in the same way.
            val voucherCode = intent.getStringExtra("key_redeem_voucher_code") ?: ""
            val isEmailConfirmation = intent.getBooleanExtra("key_is_email_confirmation", false)
            val deepLinkString = intent.getStringExtra("DEEPLINK_INTENT_KEY")
            var deeplink: DeepLink? = null
            if (deepLinkString != null) {
                // The extra is removed from the intent, so later reads of it no longer see the
                // link.
                intent.removeExtra("DEEPLINK_INTENT_KEY")
                deeplink = DeepLink(deepLinkString)
            }

            // Set before routing, because checkTermsForNewUser and the later routing steps in the
            // view model read isNewUser.
            viewModel.setNewUser(isNewUser)

            viewModel.run {
                if (isAuthRequired) {
                    // With no deep link the target is null and falls to the else branch. For
                    // example, an auth-required launch without a link shows WelcomeScreen.
                    when (val target = deeplink?.target) {
                        DeepLinkMap -> navigation.value = MapPreviewDeeplink(stationId = null)
                        is StationDetails -> navigation.value = MapPreviewDeeplink(
                            stationId = target.stationId
                        )
                        is DeepLinkVoucher -> {
                            AppLog.logger.info("Showing voucher code input for non-logged in user.")
                            navigation.value = VoucherCodeInput(
                                voucherCode = VoucherCode(
                                    target.voucherCode
                                ),
                                isLoggedIn = false
                            )
                        }
                        else -> navigation.value = WelcomeScreen
                    }
                } else if (isEmailConfirmation) {
                    // deeplink is a var, so it is not smart-cast and the target is cast again
                    // below. A missing link or any other target gives EmailConfirmation(null).
                    if (deeplink?.target is DeepLinkEmailConfirmation) {
                        navigation.value = EmailConfirmation(
                            ((deeplink.target as DeepLinkEmailConfirmation).emailToken)
                        )
                    } else {
                        navigation.value = EmailConfirmation(null)
                    }
                } else if (isProfileInput) {
                    navigation.value = ProfileInput
                } else if (isNewUser) {
                    // key_is_new_user defaults to true. A launch with no extras therefore lands
                    // here, and the product and voucher branches are only reached when the extra
                    // is explicitly false.
                    checkTermsForNewUser()
                } else if (isProductSelection) {
                    AppLog.logger.info("Showing products screen as purchasing new subscription as existing user.")
                    navigation.value = ProductList
                } else if (voucherCode.isNotEmpty()) {
                    AppLog.logger.info("Showing voucher code input for existing user.")
                    navigation.value = VoucherCodeInput(
                        voucherCode = VoucherCode(
                            voucherCode
                        ),
                        isLoggedIn = authRepository.hasApiToken()
                    )
                } else {
                    checkUserStatus()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: IntercomHelper is given false while this activity is in the
        // foreground and true once it pauses.
        IntercomHelper.setVisibility(true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to -1 when the key is absent. This key must match the one written in
        // onSaveInstanceState.
        restoredFragmentTransactionId = savedInstanceState.getInt(
            "key_before_you_proceed_fragment_transaction_id",
            -1
        )
    }

    override fun onResume() {
        super.onResume()
        IntercomHelper.setVisibility(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves whatever id is currently held, including -1, so the value survives each recreation
        // unchanged.
        outState.putInt("key_before_you_proceed_fragment_transaction_id", restoredFragmentTransactionId)
    }
}
