/*
 * Drives the order and wallet data sources against the server session and checks the server's
 * state after each call. It checks the wallet balance, the product price, the transaction and
 * order lists, and, for a refused charge, the error message and the unchanged subscription.
 */
package app.jalritia

import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.ChargeCompleted
import no.talrebex.jalritia.model.ChargeCompletedSubscription
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.PaymentIntentServerError
import no.talrebex.jalritia.model.PaymentMethodType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Orders and the wallet: a top-up paid raises the balance, a pass bought from the wallet becomes
// the subscription, a declined charge is refused; the lists show what the server holds.
@RunWith(RobolectricTestRunner::class)
class OrdersAndWalletTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    /**
     * Reads the wallet balance straight from the server's user map, not through the client.
     */
    private fun balanceOnServer() = (session.serverUser()["wallet"] as Map<*, *>)["balance"] as Double

    @Test
    fun topUpThenPassBoughtFromTheWallet() = runBlocking {
        session.signIn()
        val api = session.wallet.remoteDataSource
        // The wallet is enabled and billing set to succeed before any order is made, so the top-up
        // charge completes.
        api.setWalletEnabled(true)
        session.server.setBillingPaid(true)
        val topUp = api.createTopUpOrder(20.0)
        assertEquals(listOf(PaymentMethodType.CARD, PaymentMethodType.BLIK), topUp.availablePaymentMethods)
        // ChargeCompleted is compared by identity, since it is a single object result.
        assertSame(ChargeCompleted, session.orders.remoteDataSource.chargeOrder(topUp.orderId, false))
        assertEquals(20.0, balanceOnServer(), 0.001)
        assertEquals(balanceOnServer(), session.users.fetchAndSaveUser()!!.wallet!!.balance, 0.001)

        val pass = session.orders.api.createOrder("day")
        assertEquals(session.server.state().product("day")["price"] as Double, pass.amount, 0.001)
        val charge = session.orders.api.charge(pass.orderId, false) as ChargeCompletedSubscription
        assertEquals("day", charge.subscription.product?.id?.value)
        // The pass is paid from the wallet, so a pass priced 5.0 would leave 15.0 of the 20.0
        // top-up.
        assertEquals(20.0 - pass.amount, balanceOnServer(), 0.001)

        val (_, transactions) = api.getWalletTransactions(0, 20)
        // Transactions are listed newest first: the pass debit, then the 20.0 top-up.
        assertEquals(listOf(-pass.amount, 20.0), transactions.map { it.amount })
        val (_, orders) = session.orders.api.getOrders(0, 200)
        assertEquals(listOf(OrderStatus.COMPLETED, OrderStatus.COMPLETED), orders.map { it.orderStatus })
    }

    @Test
    fun aDeclinedChargeIsRefused() = runBlocking {
        session.server.setBillingPaid(false)
        // A separate phone number gives a user apart from the other test's, and billing is set to
        // fail before this user signs in.
        session.signIn("+393330000002")
        val pass = session.orders.api.createOrder("day")
        try {
            session.orders.api.charge(pass.orderId, false)
            fail("a declined charge went through")
        } catch (e: PaymentIntentServerError) {
            assertEquals("The payment was declined.", e.message)
        }
        // After the refusal, the subscription still holds the payg product.
        assertEquals("payg", session.users.fetchAndSaveUser()!!.subscription?.product?.id?.value)
    }
}
