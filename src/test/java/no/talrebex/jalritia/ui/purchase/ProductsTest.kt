package no.talrebex.jalritia.ui.purchase

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jalritia.Rider
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.purchase.ProductDetailsFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J42: an existing user buying a new subscription sees the products with prices, then a product's details. */
@RunWith(RobolectricTestRunner::class)
class ProductsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j42ProductListAndDetails() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
        // As the subscription card's "buy new" starts it.
        val intent = Intent(session.app, OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_is_product_selection", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val list = StartTest.await("products") {
            activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 }
        }
        val day = list.getChildAt(1)
        assertEquals("Day pass", day.findViewById<TextView>(R.id.productTitle).text.toString())
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.productPrice).visibility)
        day.findViewById<View>(R.id.productDetailsButton).performClick()
        val title = StartTest.await("details") {
            val details = activity.supportFragmentManager.fragments.lastOrNull() as? ProductDetailsFragment
            ((details?.view as? ViewGroup)?.getChildAt(1) as? TextView)?.takeIf { it.text.isNotEmpty() }
        }
        assertEquals("Day pass", title.text.toString())
    }

    // From the main screen's Profile and 'Buy a new subscription', the day pass's details show its
    // price lines per vehicle category: each category's name, then the docking fee and the trip's lines.
    @Test
    fun productDetailsShowPriceLinesPerVehicleCategory() {
        val activity = MainScreenTest.buyNewSubscription(MainScreenTest.start(session, "+393330003403"))
        val day = StartTest.await("products") { activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount == 3 }?.getChildAt(1) }
        tap(day.findViewById(R.id.productDetailsButton))
        val lines = StartTest.await("price lines") { activity.findViewById<ViewGroup>(R.id.productPriceLines)?.takeIf { it.childCount > 0 } }
        // each row's first words: a category's name, or what a price line charges
        val rows = (0 until lines.childCount).map { lines.getChildAt(it).let { row -> Rider.word((row as? ViewGroup)?.getChildAt(0) ?: row) } }
        val fee = activity.getString(R.string.price_docking_fee)
        val trip = listOf(activity.getString(R.string.price_minutes_range, 0, 60), activity.getString(R.string.price_from_minute, 60))
        assertEquals(listOf("Bike", fee) + trip + listOf("E-bike", fee, activity.getString(R.string.price_unlock)) + trip, rows)
        MainScreenTest.finish()
    }
}
