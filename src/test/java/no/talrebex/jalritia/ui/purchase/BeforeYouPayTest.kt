package no.talrebex.jalritia.ui.purchase

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.jalritia.ServerSession
import app.purchase.BeforeYouPayFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J44: choosing a product places its order, a discount code lowers it, and paying leads to the payment page. */
@RunWith(RobolectricTestRunner::class)
class BeforeYouPayTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j44OrderDiscountAndPay() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
        val intent = Intent(session.app, OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_is_product_selection", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val list = StartTest.await("products") {
            activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 }
        }
        list.getChildAt(1).findViewById<View>(R.id.productPurchaseButton).performClick()
        val checkout = StartTest.await("checkout") {
            activity.supportFragmentManager.fragments.lastOrNull() as? BeforeYouPayFragment
        }
        val model = checkout.beforeYouPayViewModel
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
}
