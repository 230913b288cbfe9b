/*
 * Follows a new rider from the welcome screen through product choice, phone sign-in and payment to
 * the e-mail confirmation screen. The class sets the shared server to require e-mail confirmation
 * before any test runs. The test fills each screen through its binding or view ids, then checks
 * that the confirmation screen asks for an address. It also checks that the address typed is
 * stored on the server with a new link token.
 */
package emailconfirmation

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragment.PaymentCompletionBridge
import app.fragment.PaymentWebFragment
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.tap
import app.jalritia.Rider.welcome
import app.jalritia.ServerSession
import app.purchase.BeforeYouPayFragment
import app.purchase.PaymentsBottomSheetDialog
import java.net.URL
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.smscode.SmsOtpAuthFragment

/** J12 in a system that asks its riders to confirm their e-mail address, for a new rider who buys a day pass. */
@RunWith(RobolectricTestRunner::class)
class NewRiderEmailConfirmationTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        @BeforeClass @JvmStatic
        fun confirmationRequired() = session.server.setEmailConfirmationRequired(true)
    }

    // The new rider comes to the confirmation screen before giving any address: it asks for one, and
    // the link goes to the address typed.
    @Test
    fun theLinkGoesToTheAddressTyped() {
        val activity = Rider.onboarding()
        StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        tap(activity.welcome().mLoginButton)
        // Waits until the product list shows exactly three rows, so the index-1 pick below always
        // hits the second product.
        val products = StartTest.await("products") { activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 } }
        tap(products.getChildAt(1).findViewById(R.id.productPurchaseButton))
        val phone = activity.await<OnboardingFragment>("phone screen").binding!!
        // The number is typed without a country prefix. The server then has the code under the +39
        // form read below.
        phone.phoneNumberInput.setText("3330003106")
        tap(phone.termsCheckBox)
        tap(phone.loginButton)
        val code = activity.await<SmsOtpAuthFragment>("SMS screen").binding!!
        // Types the code the server recorded for that number, as an SMS would deliver it.
        code.codeEditText.setText(session.server.codeSentTo("+393330003106"))
        tap(code.submitButton)

        // The day pass is paid on the billing service's page (its stand-in set to paid, for this test).
        session.server.setBillingPaid(true)
        // The checkout is taken as the topmost fragment, the last one in the activity's fragment
        // list.
        val checkout = StartTest.await("checkout") { activity.supportFragmentManager.fragments.lastOrNull() as? BeforeYouPayFragment }
        tap(StartTest.await("pay") { activity.findViewById<TextView>(R.id.payButton).takeIf { it.isShown && it.isEnabled } })
        val sheet = StartTest.await("payment sheet") {
            (checkout.childFragmentManager.findFragmentByTag("payment_bottom_sheet_dialog") as? PaymentsBottomSheetDialog)?.view as? ViewGroup
        }
        // Taps the sheet's first child, which is the first payment option shown.
        tap(sheet.getChildAt(0))
        val page = StartTest.await("payment page") { activity.supportFragmentManager.findFragmentByTag("PaymentWeb") as? PaymentWebFragment }
        val web = shadowOf(page.binding!!.webView)
        // Fetches the page the web view last loaded and takes the text between
        // "purchaseFlowCompleted('" and the next "')". For example, purchaseFlowCompleted('abc')
        // gives abc. That state is then passed straight to the JavaScript bridge, as the page's
        // script would pass it.
        val state = URL(web.lastLoadedUrl).readText().substringAfter("purchaseFlowCompleted('").substringBefore("')")
        (web.getJavascriptInterface("Android") as PaymentCompletionBridge).purchaseFlowCompleted(state)

        val screen = activity.await<EmailConfirmationFragment>("confirmation screen").requireView()
        val message = screen.findViewById<TextView>(R.id.confirmationMessage)
        val field = screen.findViewById<EditText>(R.id.confirmationInput)
        assertEquals(activity.getString(R.string.email_confirmation_enter_address), message.text.toString())
        assertEquals(activity.getString(R.string.profile_data_email), field.hint.toString())
        field.setText("ada@example.org")
        tap(screen.findViewById(R.id.confirmationPositiveButton))
        // The token appears on the server only once the confirmation mail was requested, so the
        // test waits for it before checking the stored address.
        StartTest.await("link sent") { session.serverUser()["emailToken"] }
        assertEquals("ada@example.org", session.serverUser()["email"])
        // After sending, the message names the typed address, and the field keeps that address.
        assertEquals(activity.getString(R.string.email_confirmation_message, "ada@example.org"), message.text.toString())
        assertEquals("ada@example.org", field.text.toString())
    }
}
