package no.talrebex.jalritia.ui.profile.payments

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.purchase.PaymentsBottomSheetDialog
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import app.fragment.PaymentCompletionBridge
import app.fragment.PaymentWebFragment
import app.profile.payments.PaymentMethodFragment
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import app.jalritia.util.CurrencyFormatter
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** J36: a card is added through the payment web flow, then removed after the prompt. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j36AddCardThroughTheWebFlowThenRemoveIt() {
        // the start's synchronisation is past its signed-out steps (stations last): it stores no stale user over the signed-in one
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        runBlocking { session.signIn() }
        session.server.setBillingPaid(true) // the billing stand-in accepts the card, for this test only
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "PaymentMethod")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // each refresh of the screen ends with its notice to the payments tabs: the resume refresh
        // ends before the card is added, so that it cannot run beside the card update's own one
        var refreshes = 0
        activity.supportFragmentManager.setFragmentResultListener("PaymentMethodUpdateRequest", activity) { _, _ -> refreshes++ }
        val banner = StartTest.await("card banner") { activity.findViewById<CardBannerView>(R.id.cardBanner)?.takeIf { refreshes == 1 } }

        val (add, remove) = banner.descendants.filterIsInstance<Button>().toList()
        add.performClick()
        val page = StartTest.await("card page") {
            activity.supportFragmentManager.findFragmentByTag("PaymentCardUpdateWeb") as? PaymentWebFragment
        }
        val web = shadowOf(page.binding!!.webView)
        val state = URL(web.lastLoadedUrl).readText().substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)
        // the card update's own refresh ends before the removal, so that it cannot store the card again
        val screen = activity.supportFragmentManager.findFragmentByTag("PaymentMethods") as PaymentMethodFragment
        StartTest.await("card shown") { session.users.currentUser?.paymentMethod?.takeIf { !screen.viewModel.isCardUpdated.value && refreshes == 2 } }

        StartTest.await("remove enabled") { remove.takeIf { it.isEnabled && it.isShown } }.performClick()
        val prompt = StartTest.await("prompt") { ShadowDialog.getLatestDialog() as? AlertDialog }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartTest.await("card removed") { if (session.users.currentUser!!.paymentMethod == null) true else null }
        assertNull(session.serverUser()["paymentMethod"])
        assertEquals(activity.getString(R.string.add_card_screen_delete_success), StartTest.await("toast") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
    }

    // J36, J38: the wallet is turned on, topped up with a typed amount after a preset was chosen
    // (0 refused) and paid on the payment page; the success screen shows the new balance; back on
    // the payment screen the wallet is turned off and the banner follows at once.
    @Test
    fun j36j38WalletOnTopUpThenOff() {
        // the start's synchronisation is past its signed-out steps (stations last): it stores no stale user over the signed-in one
        StartTest.await("stations") { ((session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel).stations.value?.ifEmpty { null } }
        runBlocking { session.signIn("+393330000361") }
        session.server.setBillingPaid(true) // the billing stand-in accepts the payment, for this test only
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "PaymentMethod")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val euros = (session.app.component() as AppComponent).currencyFormatterProvider.get() as CurrencyFormatter
        fun banner() = activity.findViewById<WalletBannerView?>(R.id.walletBanner)?.descendants?.filterIsInstance<Button>()?.toList()
        fun press(button: () -> Button?, text: String) =
            StartTest.await(text) { button()?.takeIf { it.text == text && it.isEnabled && it.isShown } }.performClick()

        press({ banner()?.get(0) }, activity.getString(R.string.wallet_enable)) // turned on, the wallet opens its top-up
        val amount = StartTest.await("top-up screen") { activity.findViewById<EditText>(R.id.topupAmountInputField) }
        val submit = activity.findViewById<Button>(R.id.topupSubmitButton)
        val presets = activity.findViewById<RadioGroup>(R.id.topupAmountOptions)
        assertEquals(4, presets.childCount)
        presets.getChildAt(1).performClick()
        StartTest.await("preset chosen") { submit.takeIf { it.text == activity.getString(R.string.wallet_top_up_amount, euros.format(10.0)) } }
        amount.setText("0")
        StartTest.await("zero refused") { submit.takeIf { !it.isEnabled } }
        amount.setText("12.5")
        press({ submit }, activity.getString(R.string.wallet_top_up_amount, euros.format(12.5)))

        // the system offers the card and BLIK: the sheet asks how to pay; the card goes to the payment page
        val topUp = activity.supportFragmentManager.findFragmentByTag("WalletTopUp")!!
        val sheet = StartTest.await("payment sheet") {
            (topUp.childFragmentManager.findFragmentByTag("payment_bottom_sheet_dialog") as? PaymentsBottomSheetDialog)?.view as? android.view.ViewGroup
        }
        sheet.getChildAt(0).performClick()
        val page = StartTest.await("payment page") {
            activity.supportFragmentManager.findFragmentByTag("WalletTopUpPaymentWeb") as? PaymentWebFragment
        }
        val web = shadowOf(page.binding!!.webView)
        val state = URL(web.lastLoadedUrl).readText().substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)
        val balance = StartTest.await("success screen") { activity.findViewById<TextView>(R.id.walletTopUpBalance)?.takeIf { it.text.isNotEmpty() } }
        assertEquals(euros.format(12.5), balance.text.toString())
        assertEquals(12.5, (session.serverUser()["wallet"] as Map<*, *>)["balance"] as Double, 0.001)

        press({ activity.findViewById(R.id.walletTopUpDone) }, activity.getString(R.string.wallet_top_up_done))
        // the screen's resume refresh ends with the last transaction (the top-up) shown; only then
        // is the wallet turned off, so that the refresh cannot store the wallet on again
        val lastTransaction = activity.getString(R.string.wallet_last_transaction, "")
        StartTest.await("refreshed") {
            activity.findViewById<WalletBannerView?>(R.id.walletBanner)?.descendants?.filterIsInstance<TextView>()
                ?.firstOrNull { it.text.startsWith(lastTransaction) && it.isShown }
        }
        StartTest.await("top up offered") { banner()?.takeIf { it[0].text == activity.getString(R.string.wallet_top_up) } }
        press({ banner()?.get(1) }, activity.getString(R.string.wallet_disable))
        (StartTest.await("prompt") { ShadowDialog.getLatestDialog() as? AlertDialog }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartTest.await("banner follows") { banner()?.takeIf { it[0].text == activity.getString(R.string.wallet_enable) && it[0].isEnabled && !it[1].isShown } }
        assertFalse((session.serverUser()["wallet"] as Map<*, *>)["enabled"] as Boolean)
    }
}
