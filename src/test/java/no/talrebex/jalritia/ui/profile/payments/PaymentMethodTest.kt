package no.talrebex.jalritia.ui.profile.payments

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import app.fragment.PaymentCompletionBridge
import app.fragment.PaymentWebFragment
import app.profile.payments.PaymentMethodFragment
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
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
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
        session.server.setBillingPaid(true) // the billing stand-in accepts the card, for this test only
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "PaymentMethod")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val banner = StartTest.await("card banner") { activity.findViewById<CardBannerView>(R.id.cardBanner) }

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
        StartTest.await("card shown") { session.users.currentUser?.paymentMethod?.takeIf { !screen.viewModel.isCardUpdated.value } }

        StartTest.await("remove enabled") { remove.takeIf { it.isEnabled && it.isShown } }.performClick()
        val prompt = StartTest.await("prompt") { ShadowDialog.getLatestDialog() as? AlertDialog }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartTest.await("card removed") { if (session.users.currentUser!!.paymentMethod == null) true else null }
        assertNull(session.serverUser()["paymentMethod"])
        assertEquals(activity.getString(R.string.add_card_screen_delete_success), StartTest.await("toast") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
    }
}
