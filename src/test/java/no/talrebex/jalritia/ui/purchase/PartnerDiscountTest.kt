/*
 * Robolectric tests of the partner-card discount at checkout, run against one server session
 * shared by the class. openCheckout signs in the given phone number and opens OnboardingActivity
 * in product selection. It then taps the purchase button of the third product row and returns the
 * BeforeYouPayFragment once its order has an id. It also stores the activity that type() and both
 * tests read, so it must run first. One test applies a card discount and then revokes it, checking
 * the order amount each time; the other checks each field's validation and the offline refusal.
 */
package no.talrebex.jalritia.ui.purchase

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import app.purchase.BeforeYouPayFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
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

/** J45: at the checkout of a partner's product, the partner card's discount is applied and revoked. */
@RunWith(RobolectricTestRunner::class)
class PartnerDiscountTest {
    /**
     * A class rule, so both tests share one ServerSession; each test passes its own phone number
     * to openCheckout.
     */
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    /**
     * Assigned only in openCheckout; reading it before that throws.
     */
    private lateinit var activity: OnboardingActivity

    /** Signed in, an existing user picks the season pass, whose partner gives a discount. */
    private fun openCheckout(phone: String): BeforeYouPayFragment {
        // the start's synchronisation is past its signed-out steps (stations last): it stores no stale user over the signed-in one
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        runBlocking { session.signIn(phone) }
        val intent = Intent(session.app, OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_is_product_selection", true)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        // Index 2 below relies on the list having laid out exactly three rows.
        val list = StartTest.await("products") {
            activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 }
        }
        list.getChildAt(2).findViewById<View>(R.id.productPurchaseButton).performClick()
        val checkout = StartTest.await("checkout") {
            activity.supportFragmentManager.fragments.lastOrNull() as? BeforeYouPayFragment
        }
        // The order arrives asynchronously; the tests read its amount and discount, so the
        // fragment is returned only once the order has an id.
        StartTest.await("order placed") { checkout.beforeYouPayViewModel.order.value?.orderId }
        return checkout
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    @Test
    fun j45ApplyAndRevokeThePartnerDiscount() {
        val checkout = openCheckout("+393330000451")
        val order = checkout.beforeYouPayViewModel.order
        type(R.id.partnerPrefixInput, "12")
        type(R.id.partnerSerialInput, "123456789")
        type(R.id.partnerCodeInput, "abcdefgh12345678")
        val action = activity.findViewById<Button>(R.id.partnerActionButton)
        assertEquals(activity.getString(R.string.product_discount_apply), action.text.toString())
        action.performClick()
        // A discount counts as applied only once it carries a partner id. Worked numbers: the full
        // price is 36.0 (checked after revoking) and 36.0 × 0.8 = 28.8, so the card takes 20% off.
        StartTest.await("discount") { order.value?.discount?.takeIf { it.partnerId != null } }
        assertEquals(28.8, order.value!!.amount, 0.001)
        // The expected text comes from the view model's own formatter, so it matches the screen's
        // currency format.
        val toPay = checkout.beforeYouPayViewModel.currencyFormatter.format(28.8)
        StartTest.await("amount to pay") {
            activity.findViewById<ViewGroup>(R.id.payOrderItems).descendants.filterIsInstance<TextView>().firstOrNull { it.text == toPay }
        }

        // The same button now offers to revoke; it is clicked only once that label shows and the
        // button is visible.
        StartTest.await("revoke") { action.takeIf { it.text == activity.getString(R.string.product_discount_revoke) && it.isShown } }
        action.performClick()
        StartTest.await("revoked") { order.value?.takeIf { it.discount == null } }
        assertEquals(36.0, order.value!!.amount, 0.001)
    }

    // Each card field has its own rule (1-4 digits, 9 digits, 16 capitals or digits): a field
    // that breaks it shows the invalid-card help and the discount cannot be asked for. Offline,
    // the checkout says so and asks nothing.
    @Test
    fun theDiscountNeedsAValidCardAndTheNetwork() {
        val checkout = openCheckout("+393330000452")
        val action = activity.findViewById<Button>(R.id.partnerActionButton)
        val invalid = activity.getString(R.string.milan_atm_card_invalid)
        type(R.id.partnerPrefixInput, "12a")
        type(R.id.partnerSerialInput, "12345678")
        type(R.id.partnerCodeInput, "ABC-EFGH12345678")
        val layouts = listOf(R.id.partnerPrefixLayout, R.id.partnerSerialLayout, R.id.partnerCodeLayout)
            .map { activity.findViewById<com.google.android.material.textfield.TextInputLayout>(it) }
        // Each entry breaks its own field's rule: "12a" has a letter, "12345678" has eight digits,
        // and the code has a hyphen among its 16 characters.
        assertEquals(listOf(invalid, invalid, invalid), layouts.map { it.helperText })
        assertFalse(action.isEnabled)

        type(R.id.partnerPrefixInput, "1234")
        type(R.id.partnerSerialInput, "123456789")
        // The prefix and serial are now valid but the code is still not, so the button stays
        // disabled: every field must pass.
        assertFalse(action.isEnabled)
        type(R.id.partnerCodeInput, "abcdefgh12345678") // typed in lower case, kept in capitals
        assertTrue(layouts.all { it.helperText == null })
        assertTrue(action.isEnabled)

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Going offline is simulated by telling each registered network callback that the active
        // network was lost.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        action.performClick()
        val warning = StartTest.await("offline warning") { activity.findViewById<TextView>(R.id.payWarning).takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.no_internet), warning.text.toString())
        // The warning stands in for the request: the order still has no discount.
        assertNull(checkout.beforeYouPayViewModel.order.value!!.discount)
    }
}
