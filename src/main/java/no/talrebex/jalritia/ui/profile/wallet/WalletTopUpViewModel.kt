/*
 * Drives a wallet top-up screen: it keeps a list of amount choices, works out from that list
 * whether the submit button is enabled, and runs the payment for the chosen amount. The list holds
 * a free-entry wallet row at index 0 plus four fixed amounts. topUp creates an order and stores
 * its id, then either charges the card at once or publishes the order's payment methods so the
 * user can pick one, which later reaches chargeOrder or startCheckout through selectPaymentMethod.
 * When a charge needs a web page, awaitRedirect suspends the coroutine and emits an event to open
 * the URL, and handlePaymentResult must then be called to resume it. Outcomes reach the screen as
 * one-shot events (BalanceUpdated or OnErrorEvent), while loading gates the submit button.
 */
package no.talrebex.jalritia.ui.profile.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.jalritia.OrderRepository
import app.jalritia.RemoteDataSourceHolder
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils
import resources.ResourcesProvider
import logging.AppLog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import app.fragment.WebFlowStatus
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ChargeCompleted
import no.talrebex.jalritia.model.ChargeCompletedSubscription
import no.talrebex.jalritia.model.ConfirmationSessionStripe
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.WalletError
import no.talrebex.jalritia.model.WalletErrorSource
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel.PaymentFlowCancelledByUser
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel.PaymentFlowCancelledInWeb
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel.PaymentWebFlowFailed
import ui.wallet.AmountState
import ui.wallet.BalanceUpdated
import ui.wallet.ChargeAmountCoroutine
import ui.wallet.PositiveAmountPredicate
import ui.wallet.WalletTopUpObserver
import ui.wallet.WalletTopUpEvent
import ui.wallet.OnErrorEvent
import ui.wallet.OpenPaymentWebViewUrl
import ui.wallet.PaymentMethodsState
import ui.wallet.PaymentRedirectCallback
import ui.wallet.ReloadWalletCoroutine
import ui.wallet.SelectPaymentMethodCoroutine

class WalletTopUpViewModel(
    val walletRepository: RemoteDataSourceHolder,
    val userRepository: UserRepository,
    val paymentsRepository: OrderRepository,
    val analytics: Analytics,
    val resourcesProvider: ResourcesProvider,
    val currencyFormatter: CurrencyFormatter,
    val systemRepository: SystemMetadataRepository
) : ViewModel() {
    /**
     * Holds the payment suspended in awaitRedirect until handlePaymentResult takes it; null means
     * no payment is waiting, so a result arriving then is dropped.
     */
    var continuation: PaymentRedirectCallback? = null
    val cleanupHelper = CompositeDisposable()

    val amountOptions = MutableLiveData<List<AmountState>>()

    /**
     * True while the wallet row is the selected one; selectAmount sets it before publishing the
     * new list, so currentBalance reads the fresh value.
     */
    val itemSelected = MutableLiveData(false)
    val loading = MutableLiveData(false)
    /**
     * Starts as card only without a functional wallet; topUp replaces it with the order's methods
     * when BLIK is offered.
     */
    val paymentMethods =
        MutableLiveData(
            PaymentMethodsState(
                availablePaymentMethods = listOf(PaymentMethodType.CARD),
                hasFunctionalWallet = false
            )
        )

    /**
     * The selected row, or null when nothing is selected, for example after clearSelection.
     */
    val amountItems: LiveData<AmountState?> = amountOptions.map { items -> items.firstOrNull { it.selected } }
    /**
     * True only for a selected row whose amount the predicate accepts; the wallet row left at 0.0
     * fails it.
     */
    val selectedAmount: LiveData<Boolean> = amountItems.map { it != null && PositiveAmountPredicate.instance(it.amount) }
    /**
     * Emits on each change of the selected row, but its value comes from itemSelected, not from
     * the row itself.
     */
    val currentBalance: LiveData<Boolean> = amountItems.map { itemSelected.value ?: false }

    /**
     * Re-evaluates on changes to both loading and selectedAmount, so the button turns off during a
     * charge and when the selection is lost.
     */
    val submitEnabled = MediatorLiveData(false).apply {
        addSource(loading) { updateSubmitEnabled() }

        addSource(selectedAmount) {
            updateSubmitEnabled()
        }
    }

    val events = SingleLiveEvent<WalletTopUpEvent>()

    /**
     * Empty until topUp stores the created order's id; selectPaymentMethod pays whichever order
     * was stored last.
     */
    var orderId = ""

    init {
        val possibleAmounts = listOf(5.0, 10.0, 20.0, 50.0)
        val minimalBalance = systemRepository.systemMetadata.walletMinBalance
        // Preselect the first amount that covers the minimum wallet balance, or the first one
        val firstAllowed = possibleAmounts.indexOfFirst { it >= minimalBalance }.let { if (it == -1) 0 else it }
        // The wallet row goes first, so list index 0 is the wallet and indices 1 to 4 are 5, 10,
        // 20 and 50. The position fields (5 for the wallet, 1 to 4 for the amounts) are not what
        // selectAmount compares.
        amountOptions.value = listOf<AmountState>(AmountState.Wallet(
            amount = 0.0,
            position = possibleAmounts.size + 1,
            formattedAmount = "",
            selected = false
        )) + possibleAmounts.mapIndexed { index, amount ->
            AmountState.Active(
                amount = amount,
                position = index + 1,
                formattedAmount = currencyFormatter.format(amount),
                selected = index == firstAllowed
            )
        }
    }

    /**
     * Deselects every row, which makes amountItems null and so disables submit.
     */
    fun clearSelection() {
        amountOptions.value = amountOptions.value?.map { item ->
            when (item) {
                is AmountState.Active -> item.copy(selected = false)
                is AmountState.Wallet -> item.copy(selected = false)
            }
        }
    }

    /**
     * Selects by list index and deselects the rest; selectAmount(2) selects 10.0 and sets
     * itemSelected false, while selectAmount(0) selects the wallet row and sets it true. An index
     * outside 0 to 4 leaves every row unselected.
     */
    fun selectAmount(position: Int) {
        amountOptions.value = amountOptions.value?.mapIndexed { index, item ->
            when (item) {
                is AmountState.Active -> {
                    if (position == index) {
                        itemSelected.value = false
                        item.copy(selected = true)
                    } else {
                        item.copy(selected = false)
                    }
                }
                is AmountState.Wallet -> {
                    if (position == index) {
                        itemSelected.value = true
                        item.copy(selected = true)
                    } else {
                        item.copy(selected = false)
                    }
                }
            }
        }
    }

    /**
     * Pays the order last created by topUp: a card goes through chargeOrder, any other method
     * through startCheckout. Loading is set here and cleared by whichever of the two runs.
     */
    fun selectPaymentMethod(selectedPaymentMethodType: PaymentMethodType) {
        viewModelScope.launch {
            loading.value = true
            when (selectedPaymentMethodType) {
                PaymentMethodType.CARD ->
                    chargeOrder(orderId)
                else ->
                    startCheckout(orderId, selectedPaymentMethodType)
            }
        }
    }

    /**
     * A ConfirmationSessionStripe result suspends in awaitRedirect until the web page ends, and
     * other results continue straight away. On success it syncs the user, clears the selection and
     * emits BalanceUpdated. Any exception, including one resumed from the web flow, stops loading
     * and goes to handlePaymentError, so nothing is rethrown to the caller.
     */
    suspend fun chargeOrder(orderId: String) {
        try {
            when (val order = paymentsRepository.remoteDataSource.chargeOrder(orderId, false)) {
                is ChargeCompleted -> AppLog.debug("Wallet order charge succeeded.")
                is ChargeCompletedSubscription -> AppLog.debug("Subscription charge succeeded.")
                is ConfirmationSessionStripe -> {
                    AppLog.debug("Wallet order charge initiated, redirecting to web url...")
                    awaitRedirect(order.redirectUrl)
                }
                else -> {}
            }
            // Sync current user to get recent status changes
            userRepository.syncCurrentUser()
            // Charge process is completed
            stopLoading()
            // Clear selection
            clearSelection()
            // Notify balance updated
            events.value = BalanceUpdated
        } catch (ex: Exception) {
            AppLog.info("Wallet order charge failed.")
            stopLoading()
            handlePaymentError(ex)
        }
    }

    /**
     * Finishes the same way as chargeOrder, but the checkout always returns a redirect, so it
     * always waits for the web page before syncing the user.
     */
    suspend fun startCheckout(orderId: String, selectedPaymentMethod: PaymentMethodType) {
        try {
            val order = paymentsRepository.remoteDataSource.startCheckout(orderId, false, selectedPaymentMethod)
            AppLog.debug("Wallet order checkout initiated, redirecting to web url...")
            awaitRedirect(order.redirectUrl)
            // Sync current user to get recent status changes
            userRepository.syncCurrentUser()
            // Charge process is completed
            stopLoading()
            // Clear selection
            clearSelection()
            // Notify balance updated
            events.value = BalanceUpdated
        } catch (ex: Exception) {
            AppLog.info("Wallet order checkout failed.")
            stopLoading()
            handlePaymentError(ex)
        }
    }

    // the submit button's label: the selected amount, formatted into its text
    val submitText: LiveData<Any> = amountOptions.map(WalletTopUpObserver(this, 3)).map(WalletTopUpObserver(this, 2))

    // the submit button: tops up the selected amount
    fun submit() {
        viewModelScope.launch(block = ChargeAmountCoroutine(this))
    }

    // the name the top-up helpers read the resources under
    val stringProvider: ResourcesProvider get() = resourcesProvider

    // the amount typed in the field: the wallet's own entry (index 0) takes it and is selected; a
    // field left empty or unreadable counts as 0, which the submit button refuses
    fun typeAmount(text: String) {
        // For example, "12,5" becomes 12.5 and "abc" becomes 0.0.
        val amount = text.replace(',', '.').toDoubleOrNull() ?: 0.0
        amountOptions.value = amountOptions.value?.map { item ->
            if (item is AmountState.Wallet) item.copy(amount = amount, formattedAmount = currencyFormatter.format(amount)) else item
        }
        selectAmount(0)
    }

    // the payment method picked in the sheet for the order the top-up created
    fun onPaymentMethodSelected(paymentMethodType: PaymentMethodType) {
        viewModelScope.launch(block = SelectPaymentMethodCoroutine(paymentMethodType, this))
    }

    // the charge of the stored card, once the rider confirmed it
    fun onPurchaseConfirmed() {
        viewModelScope.launch(block = ReloadWalletCoroutine(this))
    }

    /**
     * Submit is on only when nothing is loading and a positive amount is selected; a null value
     * counts as false.
     */
    fun updateSubmitEnabled() {
        val loading = this.loading.value ?: false
        val selectedAmount = this.selectedAmount.value ?: false
        submitEnabled.value = !loading && selectedAmount
    }

    /**
     * Creates the order and stores its id for selectPaymentMethod. Only errors from creating the
     * order reach the catch and show a TOP_UP error. The finally clears loading on every path, so
     * when BLIK is offered the button is usable again while the user picks a method.
     */
    suspend fun topUp(amount: Double) {
        loading.value = true
        try {
            val order = walletRepository.remoteDataSource.createTopUpOrder(amount)
            orderId = order.orderId
            // With BLIK on offer the user picks the payment method, otherwise the card is used
            if (systemRepository.systemMetadata.availablePaymentMethods.contains(PaymentMethodType.BLIK)) {
                paymentMethods.value = PaymentMethodsState(
                    availablePaymentMethods = order.availablePaymentMethods,
                    hasFunctionalWallet = true
                )
            } else {
                // The card is charged here and topUp waits for the charge to finish. Charge
                // failures are handled inside chargeOrder, not by the catch
                // below.
                chargeOrder(orderId)
            }
        } catch (ex: Exception) {
            emitError(
                errorSource = WalletErrorSource.TOP_UP,
                message = ThrowableUtils.describe(ex)
            )
        } finally {
            stopLoading()
        }
    }

    /**
     * Turns a payment failure into what the screen sees: a web cancel shows a cancel message, a
     * user cancel is only logged, and any other exception shows a generic message.
     */
    suspend fun handlePaymentError(e: Exception) {
        when (e) {
            is PaymentFlowCancelledInWeb -> {
                AppLog.info("Wallet payment flow has been cancelled in web.")
                analytics.logEvent("Wallet", "Purchase failed - cancelled")
                emitError(
                    WalletErrorSource.PAYMENT,
                    resourcesProvider.getString(R.string.general_payment_flow_cancelled)
                )
            }
            is PaymentFlowCancelledByUser -> {
                AppLog.info("Wallet payment flow could be cancelled by user.")
            }
            is PaymentWebFlowFailed -> {
                AppLog.info("Wallet payment flow failed.")
                analytics.logEvent("Wallet", "Purchase failed - unspecified")
                // A failed web flow may still have credited the wallet, so the balance cached
                // before the sync is compared with the synced one; for example, 10.0 before and
                // 30.0 after emits BalanceUpdated instead of an error.
                val previousBalance = userRepository.currentUser?.walletBalance()
                val currentBalance = userRepository.syncCurrentUser()?.walletBalance()
                if (previousBalance != currentBalance) {
                    AppLog.info("Despite of payment web failure user's wallet balance updated - proceeding.")
                    events.value = BalanceUpdated
                } else {
                    emitError(
                        WalletErrorSource.PAYMENT,
                        resourcesProvider.getString(R.string.general_payment_failed)
                    )
                }
            }
            else -> {
                AppLog.info("Generic wallet payment failure: ${ThrowableUtils.describe(e)}")
                analytics.logEvent("Wallet", "Purchase failed")
                emitError(
                    WalletErrorSource.GENERIC,
                    ThrowableUtils.message(e, resourcesProvider, R.string.general_payment_failed)
                )
            }
        }
    }

    fun stopLoading() {
        loading.value = false
    }

    /**
     * Wraps the source and text into one OnErrorEvent on the single-delivery event stream.
     */
    fun emitError(errorSource: WalletErrorSource, message: String) {
        events.value = OnErrorEvent(
            error = WalletError(
                source = errorSource,
                errorText = message
            )
        )
    }

    // Suspends until the stored callback resumes the payment flow
    suspend fun awaitRedirect(url: String): Unit =
        suspendCoroutine<Unit> {
            // Stored before the event is emitted, so the page's result can find it.
            continuation = PaymentRedirectCallback(it)
            events.value = OpenPaymentWebViewUrl(url)
        }

    // Resumes the payment that waits in awaitRedirect with how the payment web page ended
    fun handlePaymentResult(webFlowStatus: String, orderId: String?) {
        val callback = continuation ?: return
        // Cleared before resuming, so a second result for the same payment returns early; a
        // continuation resumed twice would throw.
        continuation = null
        AppLog.debug("Wallet payment web flow for order $orderId ended: $webFlowStatus")
        // valueOf throws IllegalArgumentException for a name outside the enum. UNDEFINED maps to
        // the user-cancel exception, which handlePaymentError only logs.
        when (WebFlowStatus.valueOf(webFlowStatus)) {
            WebFlowStatus.SUCCESS -> callback.continuation.resume(Unit)
            WebFlowStatus.CANCELLED -> callback.continuation.resumeWithException(PaymentFlowCancelledInWeb())
            WebFlowStatus.FAILED -> callback.continuation.resumeWithException(PaymentWebFlowFailed())
            WebFlowStatus.UNDEFINED -> callback.continuation.resumeWithException(PaymentFlowCancelledByUser())
        }
    }

    /**
     * Drops the disposables and detaches the two sources added when submitEnabled was built.
     */
    override fun onCleared() {
        super.onCleared()
        cleanupHelper.clear()
        submitEnabled.apply {
            removeSource(loading)
            removeSource(selectedAmount)
        }
    }
}
