/*
 * Turns onboarding destinations into fragment transactions or activity launches on an
 * OnboardingActivity, and supplies small callable handlers for login results, toast messages and
 * back-stack resets. Each class wraps the same activity and is itself a function type, so an
 * instance can be handed out as a plain callback and run by invoking it with a value. Every branch
 * works through the activity's supportFragmentManager, its viewModel (paymentUrl, isNewUser) or an
 * intent. The payment-method branch also writes the returned transaction id into the activity's
 * restoredFragmentTransactionId.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.FragmentManager
import no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationFragment
import emailconfirmation.EmailConfirmationFragment
import onboarding.OnboardingFragment
import logging.AppLog
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import app.fragment.PaymentWebFragment
import profile.ProfileInputFragment
import screens.ConfirmStepFragment
import app.purchase.BeforeYouPayFragment
import screens.PrivacyTermsFragment
import app.purchase.ProductDetailsFragment
import app.purchase.ProductsFragment
import app.purchase.BeforeYouRedeemFragment
import app.purchase.VoucherCodeInputFragment
import ui.smscode.SmsOtpAuthFragment
import app.ui.terms.TermsUpdatedFragment
import util.openIntent
import util.replaceFragment
import util.showFragmentWithAnimation
import util.startActivityClearTaskAndFinish
import ui.onboarding.WelcomeFragment

/**
 * Holds only the activity reference. Object destinations are matched by equality, and data-class
 * destinations are matched with `is` so their fields can be read.
 */
class OnboardingNavigator(private val activity: OnboardingActivity) : (OnboardingDestination) -> Unit {

    override fun invoke(destination: OnboardingDestination) {
        when (destination) {
            WelcomeScreen -> {
                activity.supportFragmentManager.replaceFragment(WelcomeFragment())
            }

            CloseOnboarding -> {
                // Opens the preview with no station. This is the same call the deeplink branch
                // makes when its stationId is null.
                activity.openPreviewScreen(stationId = null)
            }

            is MapPreviewDeeplink -> {
                // Order matters here: the back stack is cleared first, then WelcomeFragment is placed as the base,
                // and only after that is the preview opened for the station.
                activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                activity.supportFragmentManager.replaceFragment(WelcomeFragment())
                activity.openPreviewScreen(destination.stationId)
            }

            LoginScreen -> {
                // Shows ProductsFragment through the animated helper without pushing, unlike
                // ProductList, which uses replaceFragment with a back-stack name.
                activity.supportFragmentManager.showFragmentWithAnimation(ProductsFragment(), isPushing = false)
            }

            is VoucherCodeInput -> {
                // The plain, empty input screen opens when voucherCode is null or its value is
                // null.
                val voucherCode = destination.voucherCode?.value
                // The logged-in flag is treated as meaning the welcome screen is already in place.
                val welcomeScreenDisplayed = destination.isLoggedIn
                if (voucherCode == null) {
                    activity.supportFragmentManager.showFragmentWithAnimation(VoucherCodeInputFragment(), isPushing = false)
                } else {
                    // When not logged in, WelcomeFragment is made the base before the voucher
                    // screen replaces it with a back-stack entry, so Back pops to welcome. When
                    // logged in, the voucher screen replaces the current fragment with no entry,
                    // so this transaction adds nothing to undo.
                    if (!welcomeScreenDisplayed) {
                        // Not added to the back stack
                        activity.supportFragmentManager.commit {
                            replace(R.id.fragment_container, WelcomeFragment(), null)
                        }
                    }
                    activity.supportFragmentManager.commit {
                        replace(
                            R.id.fragment_container,
                            VoucherCodeInputFragment().apply { arguments = bundleOf("ARG_VOUCHER_CODE" to voucherCode) },
                            null
                        )
                        if (!welcomeScreenDisplayed) {
                            addToBackStack(null)
                        }
                    }
                }
            }

            PrivacyTerms -> {
                activity.supportFragmentManager.showFragmentWithAnimation(PrivacyTermsFragment(), isPushing = false)
            }

            HelpScreen -> {
                activity.supportFragmentManager.showFragmentWithAnimation(OnboardingFragment(), isPushing = false)
            }

            SupportScreen -> {
                activity.supportFragmentManager.showFragmentWithAnimation(SmsOtpAuthFragment(), isPushing = false)
            }

            MarketingConsent -> {
                activity.supportFragmentManager.showFragmentWithAnimation(AccountDeactivationFragment(), isPushing = false)
            }

            TutorialScreen -> {
                activity.supportFragmentManager.replaceFragment(TermsUpdatedFragment())
            }

            is PaymentMethodSelection -> {
                // The redeem flag picks the screen: true gives BeforeYouRedeemFragment, false
                // gives BeforeYouPayFragment.
                val fragment = if (destination.redeem) BeforeYouRedeemFragment() else BeforeYouPayFragment()
                // This is the only branch that stores the transaction id the helper returns.
                activity.restoredFragmentTransactionId = activity.supportFragmentManager.showFragmentWithAnimation(fragment, isPushing = true)
            }

            PaymentWeb -> {
                // If the view model has no paymentUrl, nothing is shown and nothing is logged.
                activity.viewModel.paymentUrl?.let { url ->
                    PaymentWebFragment().apply {
                        arguments = Bundle().apply {
                            putString("ARG_WEB_URL", url)
                            putString("ARG_REQUEST_KEY", "PaymentWebRequest")
                        }
                    }.show(activity.supportFragmentManager, "PaymentWeb")
                }
            }

            ConfirmStep -> {
                // This destination is ignored while the fragment manager's state is saved.
                if (!activity.supportFragmentManager.isStateSaved) {
                    // Popping everything leaves ConfirmStepFragment as the only screen in the back
                    // stack.
                    activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    val fragment = ConfirmStepFragment()
                    activity.supportFragmentManager.showFragmentWithAnimation(fragment, isPushing = false)
                }
            }

            ProfileInput -> {
                // With any back-stack entry, for example a count of 2, the whole task is restarted
                // as a fresh OnboardingActivity flagged for profile input. With zero entries, the
                // fragment is shown directly in this activity.
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    val isNewUser = activity.viewModel.isNewUser
                    val intent = Intent(activity, OnboardingActivity::class.java).apply {
                        putExtra("key_is_new_user", isNewUser)
                        putExtra("key_is_profile_input", true)
                    }
                    activity.startActivityClearTaskAndFinish(intent)
                } else {
                    AppLog.log("Requesting profile data screen as newUser=%b", activity.viewModel.isNewUser)
                    activity.supportFragmentManager.showFragmentWithAnimation(ProfileInputFragment(), isPushing = false)
                }
            }

            MainScreen -> {
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivityClearTaskAndFinish(intent)
            }

            // Products are added with back-stack name "Products", so they can be popped by that
            // name.
            ProductList -> {
                activity.supportFragmentManager.replaceFragment(ProductsFragment(), backStackName = "Products")
            }

            is ProductDetails -> {
                val fragment = ProductDetailsFragment().apply {
                    arguments = bundleOf(
                        "ARG_PRODUCT_ID" to destination.productId.value,
                        "ARG_FROM_REDEEM" to destination.fromRedeem
                    )
                }
                activity.supportFragmentManager.showFragmentWithAnimation(fragment, isPushing = true)
            }

            is EmailConfirmation -> {
                val fragment = EmailConfirmationFragment().apply {
                    // A null token is stored as null under "email_token", and the fragment still
                    // opens.
                    arguments = Bundle().apply { putString("email_token", destination.emailToken) }
                }
                activity.supportFragmentManager.showFragmentWithAnimation(fragment, isPushing = false)
            }
        }
    }
}

/**
 * Acts only on true. A false result does nothing.
 */
class LoginResultHandler(private val activity: OnboardingActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            (activity.application as? App)?.onLogin("Onboarding")
            activity.openIntent(Intent(activity, MainActivity::class.java))
        }
    }
}

/**
 * messageRes must be a string resource id, which Toast.makeText resolves against the activity.
 */
class ToastMessageHandler(private val activity: OnboardingActivity) : (Int) -> Unit {

    override fun invoke(messageRes: Int) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The Boolean is ignored, and every call clears the back stack.
 */
class BackStackResetHandler(private val activity: OnboardingActivity) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
