package no.talrebex.jalritia.ui.purchase

import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import app.purchase.PaymentsBottomSheetDialog
import no.talrebex.jalritia.model.CardPaymentMethod
import org.robolectric.shadows.ShadowDialog
import screens.ConfirmStepFragment
import androidx.recyclerview.widget.RecyclerView
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import app.fragment.PaymentCompletionBridge
import app.fragment.PaymentWebFragment
import app.purchase.BeforeYouPayFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** J44: choosing a product places its order, a discount code lowers it, and paying leads to the payment page. */
@RunWith(RobolectricTestRunner::class)
class BeforeYouPayTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** Signed in, an existing user picks the day pass and comes to the checkout. */
    private fun openCheckout(withCard: Boolean = false): BeforeYouPayViewModel {
        // the start's synchronisation is past its signed-out steps (stations last): it stores no stale user over the signed-in one
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        runBlocking { session.signIn(if (withCard) "+393330000441" else ServerSession.PHONE) }
        if (withCard) { // the billing stand-in accepts the card, for this test only
            session.server.setBillingPaid(true)
            session.server.state().replacePaymentMethod(session.serverUser())
            runBlocking { session.users.fetchAndSaveUser() }
        }
        val intent = Intent(session.app, OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_is_product_selection", true)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val list = StartTest.await("products") {
            activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 }
        }
        list.getChildAt(1).findViewById<View>(R.id.productPurchaseButton).performClick()
        val checkout = StartTest.await("checkout") {
            activity.supportFragmentManager.fragments.lastOrNull() as? BeforeYouPayFragment
        }
        return checkout.beforeYouPayViewModel
    }

    // A rider with a stored card types a 2 € discount code on the 4,50 € day pass: a row reads the
    // 2,50 € to pay, which the confirmation quotes; the card is charged, the success screen shows
    // and the rider holds the day pass.
    @Test
    fun j44OrderDiscountAndPay() {
        val model = openCheckout(withCard = true)
        val order = StartTest.await("order placed") { model.order.value?.takeIf { !it.orderId.isNullOrEmpty() } }
        assertEquals(4.5, order.amount, 0.001)
        val toPay = model.currencyFormatter.format(2.5)

        activity.findViewById<EditText>(R.id.payDiscountInput).setText("MINUS2")
        StartTest.await("apply") { activity.findViewById<Button>(R.id.payDiscountButton).takeIf { it.isEnabled } }.performClick()
        StartTest.await("amount to pay") {
            activity.findViewById<ViewGroup>(R.id.payOrderItems).descendants.filterIsInstance<TextView>().firstOrNull { it.text == toPay }
        }

        StartTest.await("pay") { activity.findViewById<Button>(R.id.payButton).takeIf { it.isShown } }.performClick()
        val checkout = activity.supportFragmentManager.fragments.last() as BeforeYouPayFragment
        val sheet = StartTest.await("payment sheet") {
            (checkout.childFragmentManager.findFragmentByTag("payment_bottom_sheet_dialog") as? PaymentsBottomSheetDialog)?.view as? ViewGroup
        }
        sheet.getChildAt(0).performClick() // the card
        val confirmation = StartTest.await("confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }
        val card = session.users.currentUser!!.paymentMethod as CardPaymentMethod
        assertEquals(activity.getString(R.string.confirm_card_charge, toPay, card.last4Digits), confirmation.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val success = StartTest.await("success") { activity.supportFragmentManager.fragments.lastOrNull() as? ConfirmStepFragment }
        assertEquals("day", session.users.currentUser!!.subscription?.product?.id?.value)
        val words = (success.requireView() as ViewGroup).descendants.filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(words.toString(), activity.getString(R.string.confirm_step_product, "Day pass") in words)
    }

    // From the main screen's Profile and 'Buy a new subscription', a rider with a stored card buys
    // the season pass with 'Renew the subscription automatically' ticked: the server's subscription
    // renews, and the profile says so.
    @Test
    fun theRenewalChoiceReachesTheSubscriptionBought() {
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        runBlocking { session.signIn("+393330003402") }
        session.server.setBillingPaid(true) // the billing stand-in accepts the card and the charge, for this test only
        session.server.state().replacePaymentMethod(session.serverUser())
        val main = MainScreenTest.start(session, "+393330003402") // signed in again: the user with the card
        activity = MainScreenTest.buyNewSubscription(main)
        val season = StartTest.await("products") { activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 }?.getChildAt(2) }
        tap(season.findViewById(R.id.productPurchaseButton))
        tap(StartTest.await("renewal choice") { activity.findViewById<CheckBox>(R.id.payRenewalCheckBox)?.takeIf { it.isShown } })
        tap(StartTest.await("pay") { activity.findViewById<Button>(R.id.payButton)?.takeIf { it.isShown } })
        val checkout = activity.supportFragmentManager.fragments.last() as BeforeYouPayFragment
        tap(StartTest.await("payment sheet") {
            ((checkout.childFragmentManager.findFragmentByTag("payment_bottom_sheet_dialog") as? PaymentsBottomSheetDialog)?.view as? ViewGroup)?.getChildAt(0)
        })
        tap(StartTest.await("confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE))
        StartTest.await("success") { activity.supportFragmentManager.fragments.lastOrNull() as? ConfirmStepFragment }
        session.server.setBillingPaid(false)
        @Suppress("UNCHECKED_CAST")
        assertTrue((session.serverUser()["currentSubscription"] as Map<String, Any?>)["autoRenew"] as Boolean)
        val renewal = MainScreenTest.profile(main).requireView().findViewById<TextView>(R.id.subscriptionRenewal)
        assertEquals(activity.getString(R.string.subscription_renews_automatically), renewal.text.toString())
        MainScreenTest.finish()
    }

    // J37: the payment page loads in the web view, its bridge reports the stand-in billing's unpaid
    // answer, and the checkout shows the cancelled payment.
    @Test
    fun j37UnpaidPaymentPageShowsTheCancelledPurchase() {
        val model = openCheckout()
        StartTest.await("order placed") { model.order.value?.orderId }
        model.onPaymentMethodSelected(PaymentMethodType.CARD)
        val page = StartTest.await("payment page") {
            activity.supportFragmentManager.findFragmentByTag("PaymentWeb") as? PaymentWebFragment
        }
        val web = shadowOf(page.binding!!.webView)
        val html = URL(web.lastLoadedUrl).readText()
        val state = html.substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)
        val warning = StartTest.await("warning") { model.warningViewState.value?.takeIf { it.isVisible } }
        assertEquals(session.app.getString(2132018213), warning.text.resolve(session.app))
        assertNull(activity.supportFragmentManager.findFragmentByTag("PaymentWeb"))
        assertEquals("payg", session.users.currentUser!!.subscription?.product?.id?.value) // the day pass stays unpaid
    }
}
