package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel

/**
 * Runs the view model's order load; must be called from a coroutine.
 */
internal suspend fun refreshOrdersInfo(
    model: OrdersInfoViewModel
) = model.ordersInfoRefresh()
