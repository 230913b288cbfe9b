/*
 * Drives the profile's payments tabs (orders, invoices, wallet transactions) in Robolectric
 * against one ServerSession shared by every test in the class. Each test signs in its own phone
 * number, prepares server state through the helpers (card, subscription, rides), opens
 * ProfileActivity at a subscreen and finds a tab's fragment by its tag. It then acts on views and
 * polls StartTest.await until view models, the cached user or the server state settle. Billing
 * answers unpaid unless a test or `paid` turns it on. Payment pages are completed by reading the
 * loaded page's text and handing the argument of purchaseFlowCompleted to the bridge directly.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import app.fragment.PaymentCompletionBridge
import app.fragment.PaymentWebFragment
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.profile.payments.InvoicesFragment
import app.profile.payments.OrdersInfoFragment
import app.profile.payments.PaymentMethodFragment
import app.profile.payments.PaymentsTabsFragment
import app.profile.payments.WalletTransactionsFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.ui.main.MainScreenTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** J39-J41, J46: the payments screen's tabs (orders, invoices, wallet transactions) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PaymentsTabsTest {
    /**
     * The session is a class rule, so it lives across all tests here and server state from earlier
     * tests remains; each test signs in with a different phone number.
     */
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    /**
     * The same location is used to start and end every ride, so each trip ends where it began; the
     * timestamp is taken when JUnit builds the test instance.
     */
    private val here = DefinedUserLocation(45.4855, 9.2040, 120.0, 5.0, System.currentTimeMillis(), false)
    /**
     * Set by openPayments; it is read after that call, and reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var activity: ProfileActivity

    private fun signIn(phone: String) {
        // ifEmpty turns an empty city name into null, so await keeps polling until the system data
        // has arrived before signing in.
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        // Resets billing to unpaid, so a paid setting left by an earlier test in the shared
        // session does not carry into this one.
        session.server.setBillingPaid(false)
        runBlocking { session.signIn(phone) }
    }

    /** Steps the rider took before: each is paid (the billing stand-in set to paid for it alone). */
    private fun <T> paid(step: suspend () -> T): T {
        // The finally block sets billing back to unpaid even when the step throws, so only this
        // step sees paid billing; the step's result is returned.
        session.server.setBillingPaid(true)
        try { return runBlocking { step() } } finally { session.server.setBillingPaid(false) }
    }

    private fun storeCardAndSubscribe(product: String) = paid {
        // The card is added and the product's order created and charged inside one paid block, so
        // both succeed.
        session.orders.dataSource.addCard()
        session.orders.api.charge(session.orders.api.createOrder(product).orderId, false)
    }

    /** A trip with [vehicleId] ended away from a station (it costs the docking fee). */
    private fun ride(vehicleId: String) = runBlocking {
        // The user is fetched again so the trip starts on the current subscription's id; the `!!`
        // fail the test if the user, the subscription or its id is missing.
        val trip = session.remote.startTrip(session.users.fetchAndSaveUser()!!.subscription!!.id!!, vehicleId, here)
        session.remote.endTripAtLocation(trip.id.value, here)
    }

    private fun openPayments(subscreen: String): PaymentsTabsFragment {
        // Refreshes the cached user before the activity is built, so the screen starts from the
        // server's current user.
        runBlocking { session.users.fetchAndSaveUser() }
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", subscreen)
        // setup() takes the activity through create, start and resume before it is returned.
        activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        return StartTest.await("payments") { activity.supportFragmentManager.findFragmentByTag("Payments") as? PaymentsTabsFragment }
    }

    /**
     * The reified safe cast yields null until a fragment of type T sits under tag "f" plus the
     * index, so await keeps polling until that tab exists.
     */
    private inline fun <reified T> PaymentsTabsFragment.tab(index: Int): T =
        StartTest.await("tab $index") { childFragmentManager.findFragmentByTag("f$index") as? T }

    /**
     * Used for both outcomes of pay-all: in aCardAddedFromTheInvoicesTabReachesTheTabs the dialog
     * confirmed here is the prompt to add a card.
     */
    private fun confirmPayAll(invoices: InvoicesFragment) {
        StartTest.await("pay all") { invoices.binding?.payAllButton?.takeIf { it.isShown } }.performClick()
        StartTest.await("confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun j39WalletTransactionsListTheTopUp() {
        signIn("+393330003901")
        paid {
            session.wallet.remoteDataSource.setWalletEnabled(true)
            // The top-up order of 20.0 is created and charged while billing is paid, so the wallet
            // holds one deposit before the screen opens.
            session.orders.remoteDataSource.chargeOrder(session.wallet.remoteDataSource.createTopUpOrder(20.0).orderId, false)
        }
        val tabs = openPayments("Payments")
        // Index 2 is the wallet transactions tab; the tab helper below looks up the same index.
        tabs.uiBinding!!.tabLayout.getTabAt(2)!!.select()
        val list = tabs.tab<WalletTransactionsFragment>(2).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val row = StartTest.await("transaction") { list.getChildAt(0) as? android.view.ViewGroup }
        assertEquals(1, list.adapter!!.itemCount)
        val texts = row.descendants.filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // Matches any row text that contains "20", whatever the currency format.
        assertEquals(true, texts.any { "20" in it })
        row.performClick() // the top-up's receipt opens
        // single() fails unless the server user holds exactly one WALLET_DEPOSIT order; its token
        // must end the receipt URL.
        val token = (session.serverUser()["orders"] as List<Map<String, Any?>>).single { it["type"] == "WALLET_DEPOSIT" }["token"]
        // nextStartedActivity returns the intent that the row click started.
        val receipt = shadowOf(activity).nextStartedActivity.getStringExtra(WebviewActivity.EXTRA_URL)
        assertTrue(receipt!!.endsWith("/receipt/$token"))
    }

    @Test
    fun j40PayAllInvoicesWithTheStoredCard() {
        signIn("+393330004001")
        storeCardAndSubscribe("season")
        ride("v2")
        val invoices = openPayments("Invoices").tab<InvoicesFragment>(1)
        val row = StartTest.await("invoice") { invoices.binding?.invoicesList?.getChildAt(0) as? android.view.ViewGroup }
        // With quantity 1 and argument 1 this is the singular trip count the row must show.
        val trips = activity.resources.getQuantityString(R.plurals.invoice_trips_count, 1, 1)
        assertTrue(row.descendants.any { it is TextView && it.text.toString() == trips })
        // Set after signIn's reset, so the pay-all charge below succeeds.
        session.server.setBillingPaid(true) // the billing stand-in takes the charge, for this test only
        confirmPayAll(invoices)
        StartTest.await("paid") { invoices.viewModel.invoicesById.value?.values?.singleOrNull()?.takeIf { it.invoiceStatus == InvoiceStatus.PAID } }
        StartTest.await("pay all hidden") { invoices.binding!!.payAllButton.takeIf { !it.isShown } }
        // takeIf { !it } returns false, which is non-null, once the flag clears; while the flag is
        // true it returns null and await keeps polling.
        StartTest.await("user's flag") { session.users.currentUser!!.hasUnpaidInvoices.takeIf { !it } }
    }

    @Test
    fun j41PayOffTheFailedTripOrder() {
        signIn("+393330004101")
        paid { session.orders.dataSource.addCard() }
        // The card was stored under paid billing, but this ride runs with billing unpaid.
        ride("v1") // its charge fails: the billing stand-in answers unpaid
        val orders = openPayments("Orders").tab<OrdersInfoFragment>(0)
        // Waits for the button to be both shown and enabled before pressing it.
        val payOff = StartTest.await("pay-off") { orders.binding?.payOffButton?.takeIf { it.isShown && it.isEnabled } }
        session.server.setBillingPaid(true) // the billing stand-in takes the charge, for this test only
        payOff.performClick()
        // singleOrNull() also keeps polling while there is no order or more than one.
        StartTest.await("paid") { orders.viewModel.orders.value?.singleOrNull()?.takeIf { it.orderStatus == OrderStatus.COMPLETED } }
        StartTest.await("pay-off hidden") { payOff.takeIf { !it.isShown } }
        StartTest.await("user's flag") { session.users.currentUser!!.hasUnpaidOrders.takeIf { !it } }
    }

    // The orders tab's payment section, from the main screen's Profile and Payments: without a card
    // the failed trip order is summed up, the alert asks for a card and the button opens the card screen.
    @Test
    fun theOrdersPaymentSectionAsksForACard() {
        signIn("+393330003401")
        ride("v1") // its charge fails: no card, and the billing stand-in answers unpaid
        // The main screen is started for the same phone number, and the profile is reached from
        // it.
        val account = MainScreenTest.profile(MainScreenTest.start(session, "+393330003401"))
        tap(account.requireView().findViewById(R.id.profilePayments))
        val screens = account.requireActivity().supportFragmentManager
        val orders = StartTest.await("payments") { screens.findFragmentByTag("Payments") as? PaymentsTabsFragment }.tab<OrdersInfoFragment>(0)
        val section = StartTest.await("payment section") { orders.binding?.takeIf { it.payOffButton.isShown } }
        // The one order on the server gives the cost the warning must quote in the app's currency
        // format.
        val cost = (session.serverUser()["orders"] as List<Map<String, Any?>>).single()["amount"] as Double
        // Quantity 1 chooses the singular form; the arguments are the count 1 and the formatted
        // cost.
        val summary = orders.resources.getQuantityString(R.plurals.app_payment_unpaid_warning, 1, 1, orders.currencyFormatter.format(cost))
        assertEquals(summary, section.unpaidOrdersWarning.text.toString())
        assertEquals(orders.getString(R.string.profile_fines_no_payment_method), section.paymentAlert.text.toString())
        assertEquals(orders.getString(R.string.button_payment_add_card), section.payOffButton.text.toString())
        assertFalse(section.secondaryButton.isShown)
        tap(section.payOffButton)
        // The card screen counts as open once the fragment tagged PaymentMethods has a view.
        StartTest.await("card screen") { screens.findFragmentByTag("PaymentMethods")?.view }
        MainScreenTest.finish()
    }

    // One invoice paid from its row: the refused charge leads to the payment page, which the
    // billing stand-in (paid, for this test only) completes; the invoice is then asked paid.
    @Test
    fun anInvoicePaidFromItsRowThroughThePaymentPage() {
        signIn("+393330004002")
        storeCardAndSubscribe("season")
        ride("v7")
        val invoices = openPayments("Invoices").tab<InvoicesFragment>(1)
        // findViewById returns the first buttonMenu in the list, so this acts on the first row
        // that has one.
        StartTest.await("row") { invoices.binding?.invoicesList?.findViewById<Button>(R.id.buttonMenu)?.takeIf { it.isShown } }.performClick()
        val confirmation = StartTest.await("confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }
        // assertEquals against true also fails when the dialog has no message view, since the safe
        // calls then give null.
        assertEquals(true, confirmation.findViewById<TextView>(android.R.id.message)?.text?.contains("4242"))
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val page = StartTest.await("payment page") {
            activity.supportFragmentManager.findFragmentByTag("InvoicePaymentWeb") as? PaymentWebFragment
        }
        // Set before the page's URL is read below, so that page is fetched while billing answers
        // paid.
        session.server.setBillingPaid(true)
        val web = shadowOf(page.binding!!.webView)
        // Takes the text between "purchaseFlowCompleted('" and "')": for
        // "purchaseFlowCompleted('abc')" the state is "abc"; if the first marker is missing,
        // substringAfter returns the whole page.
        val state = URL(web.lastLoadedUrl).readText().substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)
        StartTest.await("paid") { invoices.viewModel.invoicesById.value?.values?.singleOrNull()?.takeIf { it.invoiceStatus == InvoiceStatus.PAID } }
    }

    // A pay-off the billing refuses: the polled order comes back failed, stays unpaid and the
    // pay-off is offered again.
    @Test
    fun aRefusedPayOffLeavesTheOrderUnpaid() {
        signIn("+393330004102")
        paid { session.orders.dataSource.addCard() }
        ride("v4")
        val orders = openPayments("Orders").tab<OrdersInfoFragment>(0)
        val payOff = StartTest.await("pay-off") { orders.binding?.payOffButton?.takeIf { it.isShown && it.isEnabled } }
        // Billing is still unpaid here, since signIn reset it and `paid` set it back after the
        // card was added.
        payOff.performClick()
        // Like the flag checks above, takeIf { !it } ends the wait only once isPayingOff holds
        // false.
        StartTest.await("polled") { orders.viewModel.isPayingOff.value?.takeIf { !it } }
        // The one order on the screen must come back failed, not completed.
        assertEquals(OrderStatus.PAYMENT_FAILED, orders.viewModel.orders.value!!.single().orderStatus)
        StartTest.await("pay-off offered again") { payOff.takeIf { it.isShown && it.isEnabled } }
    }

    // J46: the invoice's payment page reports the billing stand-in's unpaid answer; the tabs hand
    // it to the invoices tab, which shows the payment cancelled.
    @Test
    fun j46ThePaymentPageResultReachesTheInvoicesTab() {
        signIn("+393330004601")
        storeCardAndSubscribe("season")
        ride("v3")
        val invoices = openPayments("Invoices").tab<InvoicesFragment>(1)
        // Billing is unpaid, so the page loaded next reports an unpaid result.
        confirmPayAll(invoices)
        val page = StartTest.await("payment page") {
            activity.supportFragmentManager.findFragmentByTag("InvoicePaymentWeb") as? PaymentWebFragment
        }
        val web = shadowOf(page.binding!!.webView)
        val state = URL(web.lastLoadedUrl).readText().substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)
        val message = activity.getString(R.string.profile_wallet_payment_method_cancelled_in_web)
        // Searches every TextView under the window's decor view, since the message is not looked
        // up through a known view id.
        StartTest.await("cancelled") {
            (activity.window.decorView as android.view.ViewGroup).descendants.filterIsInstance<TextView>().firstOrNull { it.text.toString() == message }
        }
        // The invoice stays open after the cancelled payment.
        assertEquals(InvoiceStatus.OPEN, invoices.viewModel.invoicesById.value!!.values.single().invoiceStatus)
        assertTrue(invoices.binding!!.payAllButton.isShown) // still to pay
    }

    // J46 (card): a pay-all without a card leads to the card screen; the card added there is
    // handed to the tabs on the way back, and the invoices tab offers to pay with it.
    @Test
    fun aCardAddedFromTheInvoicesTabReachesTheTabs() {
        signIn("+393330004602")
        // The season order is charged under paid billing without a card being added first, so
        // pay-all below finds no card.
        paid { session.orders.api.charge(session.orders.api.createOrder("season").orderId, false) }
        ride("v6")
        val tabs = openPayments("Invoices")
        val invoices = tabs.tab<InvoicesFragment>(1)
        confirmPayAll(invoices) // the prompt to add a card
        val banner = StartTest.await("card screen") { activity.findViewById<CardBannerView>(R.id.cardBanner) }
        session.server.setBillingPaid(true) // the billing stand-in accepts the card, for this test only
        // The first button in the card banner starts the card page.
        banner.descendants.filterIsInstance<Button>().first().performClick()
        val page = StartTest.await("card page") {
            activity.supportFragmentManager.findFragmentByTag("PaymentCardUpdateWeb") as? PaymentWebFragment
        }
        val web = shadowOf(page.binding!!.webView)
        val state = URL(web.lastLoadedUrl).readText().substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)
        val card = activity.supportFragmentManager.findFragmentByTag("PaymentMethods") as PaymentMethodFragment
        // Waits until the user holds a payment method and the card screen's isCardUpdated has gone
        // back to false.
        StartTest.await("card shown and passed on") { session.users.currentUser?.paymentMethod?.takeIf { !card.viewModel.isCardUpdated.value } }
        // Going back leaves the card screen and returns to the tabs.
        activity.onBackPressedDispatcher.onBackPressed()
        StartTest.await("tabs back, paying with the card") {
            // The invoices tab is looked up again under "f1" rather than reusing the earlier
            // reference; it must offer payment and show pay-all.
            tabs.tab<InvoicesFragment>(1).takeIf { it.viewModel.showPaymentAction.value == true }?.binding?.payAllButton?.takeIf { it.isShown }
        }
    }
}
