package app.jalritia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.platform.PlatformRepository
import no.talrebex.jalritia.model.SubscriptionOrder

/**
 * The order being bought, from its creation until it is paid, shared by the purchase screens;
 * the server calls of orders and payments go through [remoteDataSource].
 */
class OrderRepository(val remoteDataSource: PlatformRepository) {
    val api: PlatformRepository get() = remoteDataSource
    val dataSource: PlatformRepository get() = remoteDataSource
    val sync: PlatformRepository get() = remoteDataSource

    val pendingOrder = MutableLiveData<SubscriptionOrder?>(null)
    val orderLiveData: LiveData<SubscriptionOrder?> get() = pendingOrder
    val paymentsEnabled: LiveData<SubscriptionOrder?> get() = pendingOrder

    fun updateOrder(order: SubscriptionOrder?) {
        pendingOrder.value = order
    }

    /** The order as the server answered a discount on it; the confirmation shows it next. */
    fun proceedOrderConfirmation(order: SubscriptionOrder) = updateOrder(order)
}
