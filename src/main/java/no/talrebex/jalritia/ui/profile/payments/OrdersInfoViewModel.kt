/*
 * Loads the user's orders page by page and splits them into an unpaid list (failed payments, plus
 * registration fees still in CREATED) and a completed-or-cancelled list; the screen sees the two
 * joined, unpaid first, through LiveData. From the unpaid list, updatePayoffSection works out the
 * payment section: the total, the alert text and which button action applies, depending on whether
 * the user has a card and whether it has expired. Paying off asks the repository for the payments
 * to run and polls each one until it reaches a final state. It then moves settled orders to the
 * completed list, rebuilds the section and writes the user's unpaid flag back. The two private
 * lists are the source for every publish of orders, and paymentAction and cardAction are only
 * meaningful after updatePayoffSection has run.
 */
package no.talrebex.jalritia.ui.profile.payments

import io.reactivex.rxjava3.disposables.CompositeDisposable
import messages.AlertMessage
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLog
import app.profile.payments.CardAction
import app.profile.payments.refreshOrdersInfo
import app.profile.payments.PaymentAction
import app.profile.payments.PaymentSectionVisibility
import app.profile.payments.PayoffSummary
import app.jalritia.OrderRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils

import java.util.concurrent.TimeUnit

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletion
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessCompletionPostponed
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.OrderType
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.UipPlatformError

class OrdersInfoViewModel(private val networkStateHolder: NetworkStateHolder,
                          private val paymentsRepository: OrderRepository,
                          private val resourcesProvider: ResourcesProvider,
                          val userRepository: UserRepository): ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private var paymentAction: PaymentAction = PaymentAction.UNDEFINED
    private var cardAction: CardAction = CardAction.UNDEFINED
    private var unpaidOrders: List<OrderInfo> = emptyList()
    private var completedOrders: List<OrderInfo> = emptyList()

    val hasOrders = MutableLiveData(false)
    val orders = MutableLiveData<List<OrderInfo>>(emptyList())
    /**
     * This is the same LiveData object as orders, so setting either one updates both.
     */
    val displayedOrders = orders
    val isLoading = MutableLiveData(false)
    val showEmptyState = MutableLiveData(false)
    val loadErrorId = MutableLiveData<Int>()

    val showPayoffSection = MutableLiveData(false)
    val showPayButton = MutableLiveData(false)
    val paymentSectionVisibility = MutableLiveData(PaymentSectionVisibility.HIDDEN)
    val isPayoffEnabled = MutableLiveData(false)
    val isPayingOff = MutableLiveData(false)
    /**
     * The starting summary is a zero total over zero orders, in the same (sum, count) form that
     * updatePayoffSection sets.
     */
    val payoffSummary = MutableLiveData<PayoffSummary>(PayoffSummary(0.0, 0))
    val paymentAlert = MutableLiveData<AlertMessage>(AlertMessage())
    val primaryButtonText = MutableLiveData<Int>()
    val secondaryButtonText = MutableLiveData<Int>()

    /**
     * Each failure sets only one of these two: a string resource id for generic errors, or ready
     * localized text from a UipPlatformError.
     */
    val errorResId = SingleLiveEvent<Int>()
    val errorMessage = SingleLiveEvent<String>()

    /**
     * Typed Any because it carries either a PaymentAction from the primary button or a CardAction
     * from the secondary one.
     */
    val dialogEvent = SingleLiveEvent<Any>()

    // The section's buttons: the first does the action (pay off, or open the card screen to add or
    // change the card), paying off only while it is enabled; the second, where shown, changes the card.
    fun onPrimaryButton() = if (paymentAction == PaymentAction.PAYOFF) payOff() else dialogEvent.setValue(paymentAction)
    fun onSecondaryButton() = dialogEvent.setValue(cardAction)
    /**
     * For ADD_CARD or CHANGE_CARD this is always true; for PAYOFF it follows isPayoffEnabled,
     * where a null value counts as disabled.
     */
    val isPrimaryButtonEnabled get() = paymentAction != PaymentAction.PAYOFF || isPayoffEnabled.value == true
    val showSecondaryButton get() = cardAction == CardAction.CHANGE_CARD

    // the names the orders screen observes: the list loading, the pay-off in progress, its messages
    val loading get() = isLoading
    val progress get() = isPayingOff
    val results get() = errorMessage

    init {
        // viewModelScope runs on the main dispatcher, which the LiveData value setters in
        // ordersInfoRefresh require.
        viewModelScope.launch { ordersInfoRefresh() }
    }

    // Loads the orders again, after the payment card changed
    fun reload() {
        viewModelScope.launch { refreshOrdersInfo(this@OrdersInfoViewModel) }
    }

    suspend fun ordersInfoRefresh() {
        try {
            // Clears the flags before loading so that a section left over from an earlier load is
            // hidden while the request runs.
            showEmptyState.value = false
            hasOrders.value = false
            showPayoffSection.value = false
            isLoading.value = true

            // Loads at most 5 pages of 200 orders each
            val allOrders = mutableListOf<OrderInfo>()
            // Pages 0 to 4 request with a first argument of page*200 (page 2 asks for 400, 200),
            // so no more than 1000 orders are ever loaded; the loop stops early once a page
            // reports no next page.
            for (page in 0..4) {
                val (pagination, pageOrders) = paymentsRepository.api.getOrders(page * 200, 200)
                allOrders.addAll(pageOrders)
                if (!pagination.hasNextPage) break
            }

            if (allOrders.isNotEmpty()) {
                showEmptyState.value = false
                hasOrders.value = true
                // Orders that match neither filter, such as a CREATED order of another type, are
                // counted in allOrders but shown in neither list; with one PAYMENT_FAILED, one
                // CREATED registration fee and one CREATED of another type, two orders are shown.
                unpaidOrders = allOrders.filter {
                    it.orderStatus == OrderStatus.PAYMENT_FAILED ||
                        (it.orderStatus == OrderStatus.CREATED && it.type == OrderType.REGISTRATION_FEE)
                }
                completedOrders = allOrders.filter {
                    it.orderStatus == OrderStatus.COMPLETED ||
                        it.orderStatus == OrderStatus.CANCELLED
                }
                orders.value = unpaidOrders + completedOrders
                updatePayoffSection()
            } else {
                hasOrders.value = false
                unpaidOrders = emptyList()
                completedOrders = emptyList()
                orders.value = emptyList()
                // An empty result gets a "none" message, while any exception below gets the
                // general retry message, and everything already fetched is discarded.
                loadErrorId.value = R.string.error_profile_payment_none
                showEmptyState.value = true
            }
            AppLog.logger.debug("Loaded orders: %s, failed: %s, completed: %s",
                allOrders.size, unpaidOrders.size, completedOrders.size)
        } catch (error: Exception) {
            hasOrders.value = false
            unpaidOrders = emptyList()
            completedOrders = emptyList()
            orders.value = emptyList()
            loadErrorId.value = R.string.error_general_touchagain
            showEmptyState.value = true
        } finally {
            // Runs on every path, so the spinner stops after both success and failure.
            isLoading.value = false
        }
    }

    fun payOff() {
        viewModelScope.launch {
            // Without a network it only posts the error and leaves the section and the lists as
            // they were.
            if (!networkStateHolder.isConnected.get()) {
                AppLog.logger.debug("No network. Cannot payoff.")
                errorResId.value = R.string.error_generic_network
                return@launch
            }

            try {
                // Disabling payoff first makes isPrimaryButtonEnabled false for PAYOFF while the
                // request and the polling run.
                paymentSectionVisibility.value = PaymentSectionVisibility.HIDDEN_FOR_PROGRESS
                isPayoffEnabled.value = false
                isPayingOff.value = true
                val paymentsToComplete = paymentsRepository.api.requestPayoffs()
                AppLog.logger.debug("Unpaid orders pay off triggered: ${paymentsToComplete.size} to process")
                // The server's list replaces the unpaid list, so an order that was unpaid but is
                // not returned here leaves that list.
                unpaidOrders = paymentsToComplete
                orders.value = unpaidOrders + completedOrders
                showEmptyState.value = false
                hasOrders.value = true

                // processPayoffs catches failures order by order and does not rethrow them, so the
                // steps below run even when some payments failed.
                processPayoffs(paymentsToComplete)

                isPayingOff.value = false
                // The order matters: settled orders leave the unpaid list before
                // updatePayoffSection totals what is left, and syncUserPayoffState reads that
                // final list.
                updateOrderLists()
                updatePayoffSection()
                syncUserPayoffState()
            } catch (error: Exception) {
                AppLog.logger.error(error, "Unpaid orders pay off trigger failed")
                isPayingOff.value = false
                // The section is rebuilt from whatever the unpaid list holds now, which may
                // already be the server's list from requestPayoffs.
                updatePayoffSection()
                if (error is UipPlatformError) {
                    errorMessage.value = error.getLocalizedErrorDescription(resourcesProvider)
                } else {
                    errorResId.value = R.string.error_profile_payment_payoff
                }
            }
        }
    }

    /**
     * Orders are handled one after another, and each can take around 18 seconds of polling. After
     * each order the list is published again, so rows change as they settle.
     */
    private suspend fun processPayoffs(paymentsToComplete: List<OrderInfo>) {
        val completionErrors = mutableListOf<Exception>()
        paymentsToComplete.forEach { orderInfo ->
            try {
                val updatedOrder = pollPayoff(orderInfo)
                updateOrder(updatedOrder)
                orders.value = unpaidOrders + completedOrders
            } catch (error: Exception) {
                // Only the last dash-separated part of the token is logged.
                AppLog.logger.info("Failed to get order ...-${orderInfo.orderToken.split("-").last()} status, making it failed. Reason: ${ThrowableUtils.describe(error)}")
                // A failed poll marks every row with that token as PAYMENT_FAILED, so the order
                // stays unpaid and counts toward the next total.
                unpaidOrders = unpaidOrders.map { row ->
                    if (row.orderToken != orderInfo.orderToken) return@map row
                    return@map row.copy(orderStatus = OrderStatus.PAYMENT_FAILED)
                }
                completionErrors.add(error)
            }
        }
        // Only the first error reaches the user; if two of three orders fail, only the first one's
        // message is shown.
        if (completionErrors.isNotEmpty()) {
            AppLog.logger.info("Showing only first error to user: ${ThrowableUtils.describe(completionErrors[0])}")
            val error = completionErrors[0]
            if (error is UipPlatformError) {
                errorMessage.value = error.getLocalizedErrorDescription(resourcesProvider)
            } else {
                errorResId.value = R.string.error_profile_payment_payoff
            }
        }
    }

    // Polls up to 6 times, 3 seconds apart; the order is returned unchanged if no final state arrives
    private suspend fun pollPayoff(orderInfo: OrderInfo): OrderInfo {

        // Each of the six rounds polls only while connected, stops on a final state and otherwise
        // waits 3 s. A round without a network still counts, and the wait also runs after the
        // sixth round, so the limit is 6 calls and 18 s of waiting.
        var asyncCompletion: AsyncProcessCompletion? = null
        var time = 1
        while (time <= 6) {
            if (networkStateHolder.isConnected.get()) {
                val completion = paymentsRepository.api.pollPayoffCompletion(orderInfo.orderToken, PaymentDocumentType.ORDER)
                if (completion !is AsyncProcessCompletionPending &&
                    completion !is AsyncProcessCompletionPostponed) {
                    asyncCompletion = completion
                    break
                }
            }

            delay(TimeUnit.SECONDS.toMillis(3))
            time++
        }

        if (asyncCompletion == null) {
            // With no final state the order comes back with its old status, so it is neither
            // settled nor marked failed here.
            return orderInfo
        }

        // Completed gives COMPLETED with the completion time as the date, Failed gives
        // PAYMENT_FAILED, and any other type throws, which processPayoffs turns into
        // PAYMENT_FAILED.
        return when (asyncCompletion) {
            is AsyncProcessCompleted -> {
                orderInfo.copy(
                    orderStatus = OrderStatus.COMPLETED,
                    date = asyncCompletion.completedAt
                )
            }
            is AsyncProcessFailed -> {
                orderInfo.copy(orderStatus = OrderStatus.PAYMENT_FAILED)
            }
            else -> {
                throw IllegalStateException("Payoff polling error: unknown AsyncProcess type")
            }
        }
    }

    private fun updatePayoffSection() {
        // Uses the same test as the load filter, so after a payoff any returned order with another
        // status is left out of the total.
        val failedPayments = unpaidOrders.filter {
            it.orderStatus == OrderStatus.PAYMENT_FAILED ||
                (it.orderStatus == OrderStatus.CREATED && it.type == OrderType.REGISTRATION_FEE)
        }
        if (failedPayments.isEmpty()) {
            showPayoffSection.value = false
            showPayButton.value = false
            paymentSectionVisibility.value = PaymentSectionVisibility.HIDDEN
            isPayoffEnabled.value = false
            isPayingOff.value = false
            return
        }

        // For example, item costs of 120.0 and 80.5 give a summary of 200.5 over 2 orders.
        val sum = failedPayments.fold(0.0) { acc, orderInfo -> acc + orderInfo.itemCost }
        isPayingOff.value = false
        payoffSummary.value = PayoffSummary(sum, failedPayments.size)
        showPayoffSection.value = true

        val currentUser = userRepository.user
        // There are three cases: no user or no method leads to ADD_CARD; an expired method leads
        // to CHANGE_CARD on the primary button with payoff disabled; a valid method gives PAYOFF
        // plus a CHANGE_CARD secondary button.
        if (currentUser != null && currentUser.hasPaymentMethod()) {
            if (currentUser.paymentMethodExpired()) {
                paymentAlert.value = AlertMessage(R.string.profile_fines_payment_method_expired)
                showPayButton.value = true
                paymentAction = PaymentAction.CHANGE_CARD

                primaryButtonText.value = R.string.button_payment_change_card
                paymentSectionVisibility.value = PaymentSectionVisibility.VISIBLE

                // UNDEFINED hides the secondary button, because showSecondaryButton is true only
                // for CHANGE_CARD.
                cardAction = CardAction.UNDEFINED
                isPayoffEnabled.value = false
            } else {
                // The cast requires the stored payment method to be a CardPaymentMethod; any other
                // type throws ClassCastException here.
                val card = (currentUser.paymentMethod as CardPaymentMethod)
                paymentAlert.value = AlertMessage(R.string.profile_fines_payment_method_selected, arrayOf(card.displayBrand, card.last4Digits))
                showPayButton.value = true
                paymentAction = PaymentAction.PAYOFF

                primaryButtonText.value = R.string.button_profile_fines_payoff
                paymentSectionVisibility.value = PaymentSectionVisibility.VISIBLE

                cardAction = CardAction.CHANGE_CARD
                secondaryButtonText.value = R.string.button_payment_change_card
                isPayoffEnabled.value = true
            }
        } else {
            paymentAlert.value = AlertMessage(R.string.profile_fines_no_payment_method)
            showPayButton.value = true
            paymentAction = PaymentAction.ADD_CARD

            primaryButtonText.value = R.string.button_payment_add_card
            paymentSectionVisibility.value = PaymentSectionVisibility.VISIBLE

            cardAction = CardAction.UNDEFINED
            isPayoffEnabled.value = false
        }
    }

    // Moves settled orders from the unpaid list to the front of the completed list
    private fun updateOrderLists() {
        // For example, unpaid [A completed, B failed] with completed [C] gives completed [A, C]
        // and unpaid [B].
        val updatedCompletedOrders = unpaidOrders.filter {
            it.orderStatus == OrderStatus.COMPLETED ||
                it.orderStatus == OrderStatus.CANCELLED
        }
        completedOrders = updatedCompletedOrders + completedOrders
        val updatedUnpaidOrders = unpaidOrders.filter {
            it.orderStatus != OrderStatus.COMPLETED &&
                it.orderStatus != OrderStatus.CANCELLED
        }
        unpaidOrders = updatedUnpaidOrders
        displayedOrders.value = unpaidOrders + completedOrders
    }

    private fun updateOrder(orderInfo: OrderInfo) {
        // A row is matched by orderToken; if no row has the token, the list stays as it was and
        // the update is dropped.
        unpaidOrders = unpaidOrders.map { row ->
            if (row.orderToken == orderInfo.orderToken) {
                AppLog.logger.debug("Order ...-${orderInfo.orderToken.split("-").last()} is updated to ${orderInfo.orderStatus}")
                orderInfo
            } else row
        }
    }

    private fun syncUserPayoffState() {
        // Applies the same unpaid test again, so the flag is true only if some order still needs
        // paying.
        val hasUnpaidOrders = unpaidOrders.count {
            it.orderStatus == OrderStatus.PAYMENT_FAILED ||
                (it.orderStatus == OrderStatus.CREATED && it.type == OrderType.REGISTRATION_FEE)
        } > 0
        // When no user is loaded, this is null, and that null is what updateUser is called with.
        val user = userRepository.user?.copy(hasUnpaidOrders = hasUnpaidOrders)
        // Runs in its own coroutine, so payOff does not wait for the user update to finish.
        viewModelScope.launch { userRepository.updateUser(user) }
    }

    override fun onCleared() {
        // viewModelScope's coroutines, including any polling still running, are cancelled by the
        // lifecycle library when the ViewModel is cleared.
        compositeDisposable.dispose()
    }
}
