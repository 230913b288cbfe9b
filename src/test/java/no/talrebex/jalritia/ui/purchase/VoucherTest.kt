package no.talrebex.jalritia.ui.purchase

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.binding.BeforeYouRedeemBinding
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import app.purchase.BeforeYouRedeemFragment
import app.purchase.ProductDetailsFragment
import app.purchase.VoucherCodeInputFragment
import app.purchase.VoucherCodeValidFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J43: a signed-in user enters a voucher code, sees it accepted and redeems it with the auto-renew choice. */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    @After
    fun tearDown() = MainScreenTest.finish()

    /** Signed in, an existing user opens the products from the main screen's Profile and 'Buy a new subscription', and taps "have a voucher". */
    private fun openCodeInput(phone: String): VoucherCodeInputFragment {
        // the start's synchronisation is past its signed-out steps (stations last): it stores no stale user over the signed-in one
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        activity = MainScreenTest.buyNewSubscription(MainScreenTest.start(session, phone))
        val voucher = StartTest.await("products") { activity.findViewById<TextView>(R.id.productsContinueButton) }
        assertEquals(activity.getString(R.string.products_have_voucher), voucher.text.toString())
        tap(voucher)
        return StartTest.await("code input") {
            activity.supportFragmentManager.fragments.lastOrNull() as? VoucherCodeInputFragment
        }
    }

    @Test
    fun j43RedeemAVoucherWithoutAutoRenewal() {
        val input = openCodeInput("+393330000431")
        activity.findViewById<EditText>(R.id.voucherCodeField).setText("SEASONGIFT")
        activity.findViewById<View>(R.id.voucherCodeSubmitButton).performClick()
        val valid = StartTest.await("code valid") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? VoucherCodeValidFragment)?.takeIf { it.view != null }
        }
        assertEquals("SEASONGIFT", input.onboardingViewModel.value.voucherCode)
        assertTrue(valid.requireView().findViewById<TextView>(R.id.voucherCodeValidDescription).text.contains("Season pass"))
        valid.requireView().findViewById<View>(R.id.voucherContinueButton).performClick()

        val redeem = StartTest.await("before you redeem") {
            activity.supportFragmentManager.fragments.lastOrNull() as? BeforeYouRedeemFragment
        }
        // The season pass is opt-in: its screen offers the renewal choice, which the user declines.
        val binding = redeem.binding as BeforeYouRedeemBinding
        val renew = StartTest.await("renewal choice") { binding.acceptTermsCheckBox.takeIf { it.isShown } as CheckBox? }
        assertEquals(activity.getString(R.string.renewal_accept), renew.text.toString())
        assertEquals(activity.getString(R.string.voucher_redeem), binding.continueButton.text.toString())
        renew.isChecked = false
        binding.continueButton.performClick()

        // (the main screen's permission request, started before, is passed over)
        val main = StartTest.await("main screen") { shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        @Suppress("UNCHECKED_CAST")
        val pass = session.serverUser()["currentSubscription"] as Map<String, Any?>
        assertEquals("season", (pass["product"] as Map<*, *>)["id"])
        assertFalse(pass["autoRenew"] as Boolean)
    }

    // A blank code cannot be sent; an unknown one is refused by the server, whose error shows its
    // own text, and the screen stays.
    @Test
    fun blankAndUnknownCodesAreRefused() {
        val input = openCodeInput("+393330000432")
        val field = activity.findViewById<EditText>(R.id.voucherCodeField)
        val submit = activity.findViewById<View>(R.id.voucherCodeSubmitButton)
        field.setText("  ")
        assertFalse(submit.isEnabled)
        submit.performClick()
        assertFalse(input.voucherViewModel.isSubmitting.value!!)

        field.setText("NOSUCHCODE")
        assertTrue(submit.isEnabled)
        tap(submit)
        val error = StartTest.await("error") {
            activity.findViewById<TextView>(R.id.voucherCodeErrorText).text.toString().ifEmpty { null }
        }
        assertEquals(activity.getString(R.string.invalid_value_code_unknown_message), error)
        assertTrue(submit.isEnabled)
        assertTrue(activity.supportFragmentManager.fragments.last() === input)
    }

    // A code opened from a link is checked at once; its product's details show no price. A product
    // without renewal offers no choice, and a code that was used meanwhile is refused at
    // redeeming: the server error's own text shows, the user stays.
    @Test
    fun aLinkedCodeUsedMeanwhileIsRefusedAtRedeeming() {
        // the start's synchronisation is past its signed-out steps (stations last): it stores no stale user over the signed-in one
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        runBlocking { session.signIn("+393330000433") }
        val intent = Intent(session.app, OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_redeem_voucher_code", "FREEDAY")
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val validScreen = {
            StartTest.await("code valid") { (activity.supportFragmentManager.fragments.lastOrNull() as? VoucherCodeValidFragment)?.view }
        }
        assertTrue(validScreen().findViewById<TextView>(R.id.voucherCodeValidDescription).text.contains("Day pass"))
        validScreen().findViewById<View>(R.id.voucherProductDetailsButton).performClick()
        val details = StartTest.await("details") {
            ((activity.supportFragmentManager.fragments.lastOrNull() as? ProductDetailsFragment)?.view as? ViewGroup)
                ?.takeIf { (it.getChildAt(1) as TextView).text.isNotEmpty() }
        }
        assertEquals("Day pass", (details.getChildAt(1) as TextView).text.toString())
        assertFalse(details.getChildAt(3).isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        validScreen().findViewById<View>(R.id.voucherContinueButton).performClick()
        val redeem = StartTest.await("before you redeem") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? BeforeYouRedeemFragment)?.binding as BeforeYouRedeemBinding?
        }
        StartTest.await("product") { redeem.viewModel.redeemState.value?.takeIf { redeem.continueButton.isShown } }
        assertFalse(redeem.acceptTermsCheckBox.isShown)

        runBlocking { session.remote.activateCredit(redeem.viewModel.productsRepository.systemProvider.systemId, "FREEDAY", false) }
        redeem.continueButton.performClick()
        val error = StartTest.await("error") { redeem.errorText.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals(activity.getString(R.string.invalid_value_code_used_message), error.text.toString())
        assertTrue(redeem.continueButton.isShown)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
