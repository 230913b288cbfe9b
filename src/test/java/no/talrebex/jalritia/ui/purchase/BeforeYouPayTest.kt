package no.talrebex.jalritia.ui.purchase

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.jalritia.ServerSession
import app.fragment.PaymentCompletionBridge
import app.fragment.PaymentWebFragment
import app.purchase.BeforeYouPayFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    private fun openCheckout(): BeforeYouPayViewModel {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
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

    @Test
    fun j44OrderDiscountAndPay() {
        val model = openCheckout()
        val order = StartTest.await("order placed") { model.order.value?.takeIf { !it.orderId.isNullOrEmpty() } }
        assertEquals(4.5, order.amount, 0.001)

        model.discountCode.value = "WELCOME50"
        model.onDiscountButtonClicked()
        val discounted = StartTest.await("discount") { model.order.value?.discount }
        assertEquals(2.25, discounted.totalAmountDiscounted, 0.001)

        model.onPurchaseButtonClicked()
        model.onPaymentMethodSelected(model.paymentMethodsViewState.value!!.availablePaymentMethodTypes.first()!!)
        StartTest.await("payment page") { activity.supportFragmentManager.findFragmentByTag("PaymentWeb") }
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
