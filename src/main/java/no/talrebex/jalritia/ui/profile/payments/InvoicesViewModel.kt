/*
 * Holds the invoice screen's state as LiveData and one-shot events. On creation it loads invoices
 * page by page, splits them by status into unpaid and settled lists, and keys them by id for
 * display. It then derives the payment banner from the unpaid total and the current user's card.
 * Paying charges each invoice, may suspend on a payment web page until outside code resumes
 * pendingPayment, then asks the server for each invoice's status and re-derives lists and banner.
 * The unpaidInvoices and controlledInvoices fields are shared state that partitionInvoices must
 * refresh before updateInvoiceMap or updatePaymentState read them.
 */
package no.talrebex.jalritia.ui.profile.payments

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.jalritia.util.CurrencyFormatter
import logging.AppLog
import app.jalritia.OrderRepository
import app.jalritia.UserRepository
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import resources.ResourcesProvider
import listeners.Listener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import messages.AlertMessage
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessCompletionPostponed
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.ConfirmationSessionStripe
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice
import payments.CardPaymentState
import app.profile.payments.BulkInvoicePaymentConfirmationEvent
import app.profile.payments.LoadState
import app.profile.payments.PaymentAction
import app.profile.payments.SingleInvoicePaymentConfirmationEvent
import app.profile.payments.UnpaidInvoicesWarningSummary
import payments.Visibility

/*
Functionality:
- loads invoices on creation
- exception handling:
  - treat invoices as empty when loading fails
 */
class InvoicesViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val paymentsRepository: OrderRepository,
    val currencyFormatter: CurrencyFormatter,
    private val resourcesProvider: ResourcesProvider,
    val userRepository: UserRepository
) : ViewModel() {

    private var resultsListener: Listener? = null
    private val disposables = CompositeDisposable()
    /**
     * Chosen by updatePaymentState from the user's card; confirmPayment dispatches on it and does
     * nothing while it is UNDEFINED.
     */
    private var paymentAction = PaymentAction.UNDEFINED
    private var cardPaymentState = CardPaymentState.UNDEFINED

    /**
     * Holds invoices with status OPEN or COLLECTION_FAILED, while controlledInvoices holds PAID,
     * DRAFT, UNCOLLECTIBLE and VOID; both are rewritten only by partitionInvoices or by the empty
     * and error paths of loadInvoices.
     */
    private var unpaidInvoices: List<Invoice> = emptyList()
    private var controlledInvoices = listOf<Invoice>()


    /* data streams to drive view content */

    // whether loaded invoices are shown
    val isLoading = MutableLiveData(false)

    // map of invoices for display
    val invoicesById = MutableLiveData<Map<String, Invoice>>(mapOf())
    /**
     * Re-emits a Success with the map's values on every change of invoicesById, in insertion
     * order, so unpaid invoices come before controlled ones; this mapping never yields a loading
     * or error state.
     */
    val invoices: LiveData<LoadState<List<Invoice>>> = invoicesById.map {
        LoadState.Success(it.values.toList())
    }

    // is loading invoices
    val isLoadingInvoices = MutableLiveData(false)

    // is invoice empty
    val isEmptyState = MutableLiveData(false)

    // payment banner information
    val errorMessageRes = MutableLiveData<Int>()
    val showPaymentSection = MutableLiveData(false)
    val showPaymentCard = MutableLiveData(false)
    val cardBannerVisibility = MutableLiveData(Visibility.HIDDEN)
    val showPaymentButton = MutableLiveData(true)
    val showPaymentAction = MutableLiveData(false)
    val isPaymentLoading = MutableLiveData(false)
    val totalCost = MutableLiveData<UnpaidInvoicesWarningSummary>()
    val cardActionText = MutableLiveData(AlertMessage())
    val cardActionTitle = MutableLiveData<Int>()
    val cardActionLabel = MutableLiveData<Int>()


    /* data streams for one time user notification events */
    // "snackbar"-like display pattern
    val snackbarEvent = SingleLiveEvent<Int>()

    // dialog events
    val cancelledByUserEvent = SingleLiveEvent<Boolean>()
    val cancelledInWebEvent = SingleLiveEvent<Boolean>()
    val navigateToPaymentEvent = SingleLiveEvent<Boolean>()
    val webFlowFailedEvent = SingleLiveEvent<Boolean>()
    val paymentSuccessEvent = SingleLiveEvent<Boolean?>()

    // invoice update events
    val invoiceUpdateEvent = SingleLiveEvent<Boolean>()
    val invoiceRefreshEvent = SingleLiveEvent<Boolean?>()
    val invoiceErrorEvent = SingleLiveEvent<Boolean?>()

    // an invoice row's pay button, with a valid card: the confirmation of that one payment
    val invoiceConfirmationEvent = SingleLiveEvent<SingleInvoicePaymentConfirmationEvent>()

    /**
     * Loads once per ViewModel; a refresh calls loadInvoices again.
     */
    init {
        viewModelScope.launch {
            loadInvoices()
        }
    }

    private suspend fun refreshInvoiceStatus(invoice: Invoice): Invoice {
        // perform network operation if online, return the same invoice if not
        if (!networkStateHolder.isConnected.get()) {
            AppLog.logger.i("Could not check updated invoice status. No network.")
            return invoice
        }

        // Completed marks the invoice PAID and not payable, with the server's completion time;
        // failed marks it COLLECTION_FAILED. Both clear isProcessing, and TripInvoice and
        // PenaltyInvoice get the same fields. The thrown exception reaches the catch-all in
        // payInvoices and becomes invoiceErrorEvent.
        return when (val checkCompletion = paymentsRepository.sync.checkPaymentCompletion(invoice.token, PaymentDocumentType.INVOICE)) {
            is AsyncProcessCompletionPending, is AsyncProcessCompletionPostponed -> {
                // pending or postponed leave the invoice unchanged
                invoice
            }
            is AsyncProcessCompleted -> {

                // set appropriately paid invoice status
                when (invoice) {
                    is TripInvoice -> invoice.copy(invoiceStatus = InvoiceStatus.PAID, isPayable = false, paidAt = checkCompletion.completedAt, isProcessing = false)
                    is PenaltyInvoice -> invoice.copy(invoiceStatus = InvoiceStatus.PAID, isPayable = false, paidAt = checkCompletion.completedAt, isProcessing = false)
                }
            }
            is AsyncProcessFailed -> {
                // set appropriately failed invoice status
                when (invoice) {
                    is TripInvoice -> invoice.copy(invoiceStatus = InvoiceStatus.COLLECTION_FAILED, isProcessing = false)
                    is PenaltyInvoice -> invoice.copy(invoiceStatus = InvoiceStatus.COLLECTION_FAILED, isProcessing = false)
                }
            }
            else -> {
                throw IllegalStateException("Invoice check error: unknown AsyncProcess type")
            }
        }
    }

    // loads all invoice pages and updates the view state
    suspend fun loadInvoices() {

        // Sets LiveData through .value, which needs the main thread; viewModelScope runs on the
        // main dispatcher.
        try {
            // update initial loading state values - service call and UI toggle
            isEmptyState.value = false
            isLoading.value = false
            showPaymentSection.value = false
            isLoadingInvoices.value = true

            val loadedInvoices = mutableListOf<Invoice>()

            // call to load invoices with paging
            var pageNumber = 0
            val pageSize = 200
            // At most five pages of 200 each, at offsets 0, 200, 400, 600 and 800, so at most 1000
            // invoices load. E.g. for 350 invoices, page 0 gives 200 with hasNextPage true, page 1
            // gives 150 with false, and the loop ends after two calls.
            while (pageNumber < 5) {
                val ordersPage =
                    paymentsRepository.sync.getInvoices(offset = pageNumber * pageSize, limit = pageSize)

                // The repository returns a pair: the paging info first, then the page's invoices.
                val paginationInfo = ordersPage.first
                loadedInvoices.addAll(ordersPage.second)
                pageNumber++

                // exit for:  paging indicates no more pages, or max page number reached
                if (!paginationInfo.hasNextPage) {
                    break
                }
            }

            // No invoices is an empty state with its own message, distinct from the load error
            // below.
            if (loadedInvoices.isEmpty()) {
                isLoading.value = false
                unpaidInvoices = emptyList()
                controlledInvoices = emptyList()
                invoicesById.value = mapOf()
                errorMessageRes.value = R.string.payments_no_invoices_error
                isEmptyState.value = true
            } else {
                // toggle display state for loaded invoices, update payment section
                isEmptyState.value = false
                isLoading.value = true
                // Order matters: partitionInvoices fills the two fields that updateInvoiceMap and
                // updatePaymentState then read.
                partitionInvoices(loadedInvoices)
                updateInvoiceMap(unpaidInvoices, controlledInvoices)
                updatePaymentState()
            }

            AppLog.logger.d(
                "Loaded invoices: %d, awaiting payment: %d, controlled: %d",
                loadedInvoices.size,
                unpaidInvoices.size,
                controlledInvoices.size
            )

        } catch (e: Exception) {
            // Any failure, including one on a later page, drops the pages already fetched and
            // shows the empty state with the load error message.
            isLoading.value = false
            unpaidInvoices = emptyList()
            controlledInvoices = emptyList()
            invoicesById.value = mapOf()
            errorMessageRes.value = R.string.payments_invoice_load_error
            isEmptyState.value = true
        } finally {
            // Cleared on every path: success, empty or failure.
            isLoadingInvoices.value = false
        }
    }

    // the invoice payment that waits for the payment web page; PaymentsTabsFragment resumes it
    var pendingPayment: PendingInvoicePayment? = null

    // url of a payment page to open in the payment web dialog
    val paymentWebEvent = SingleLiveEvent<String>()

    fun payInvoice(invoice: Invoice) {
        // The payment runs in viewModelScope and reports back only through the LiveData events.
        viewModelScope.launch { payInvoices(listOf(invoice)) }
    }

    // the confirmed row's invoice, looked up by its id
    fun payInvoice(invoiceId: String?) {
        // A null or unknown id matches no entry, so nothing is paid.
        invoicesById.value?.get(invoiceId)?.let { payInvoice(it) }
    }

    // the pay-all button: without a card, add one; with an expired one, change it; else confirm
    val bulkConfirmationEvent = SingleLiveEvent<BulkInvoicePaymentConfirmationEvent>()

    fun requestPayAll() {
        val user = userRepository.currentUser
        // The confirmed sum covers unpaidInvoices, the same list payAllInvoices charges. E.g.
        // unpaid totals 120 and 80 give currencyFormatter.format(200), along with the card's last
        // four digits.
        when {
            user == null || !user.hasPaymentMethod() -> invoiceRefreshEvent.value = true
            user.paymentMethodExpired() -> invoiceUpdateEvent.value = true
            else -> bulkConfirmationEvent.value = BulkInvoicePaymentConfirmationEvent(
                currencyFormatter.format(unpaidInvoices.sumOf { it.totalCost }),
                (user.paymentMethod as CardPaymentMethod).last4Digits
            )
        }
    }

    fun payAllInvoices() {
        viewModelScope.launch { payInvoices(unpaidInvoices) }
    }

    // the banner's action, confirmed: pay with the stored card, or go and add or change the card
    fun confirmPayment() {
        when (paymentAction) {
            PaymentAction.PAY_NOW -> payAllInvoices()
            PaymentAction.ADD_CARD, PaymentAction.CHANGE_CARD -> navigateToPayment()
            else -> Unit
        }
    }

    /**
     * Charges each invoice to the stored card; where the card must be confirmed, the payment page
     * is awaited. Each invoice's status is then asked from the server, so only the server's word
     * makes an invoice paid.
     */
    private suspend fun payInvoices(invoices: List<Invoice>) {
        // When offline, nothing is charged and isPaymentLoading is never raised.
        if (!networkStateHolder.isConnected.get()) {
            invoiceErrorEvent.value = true
            return
        }
        isPaymentLoading.value = true
        try {
            // Stays true only if every invoice comes back PAID. E.g. with three invoices where the
            // second ends COLLECTION_FAILED, it is false, so webFlowFailedEvent fires even though
            // the other two were paid. An empty list leaves it true.
            var allPaid = true
            invoices.forEach { invoice ->
                val charge = paymentsRepository.sync.payInvoice(invoice.id)
                // This charge needs the user on the payment page first. The invoice that
                // awaitPaymentPage returns is not used, because the server status check below
                // decides.
                if (charge is ConfirmationSessionStripe) {
                    awaitPaymentPage(invoice, charge.redirectUrl)
                }
                // Invoices are paid one after another. An exception stops the loop, leaving
                // earlier invoices replaced in the map, but the partition, banner and user flag
                // are not re-derived.
                val refreshed = refreshInvoiceStatus(invoice)
                replaceInvoice(refreshed.id, refreshed)
                allPaid = allPaid && refreshed.invoiceStatus == InvoiceStatus.PAID
            }
            // Re-partitions from the whole displayed map, so the banner and unpaid count cover
            // every row; the !! relies on invoicesById never being set to null.
            partitionInvoices(invoicesById.value!!.values.toList())
            updatePaymentState()
            // Must follow partitionInvoices because it counts the refreshed unpaidInvoices.
            updateUserUnpaidFlag()
            if (allPaid) paymentSuccessEvent.value = true else webFlowFailedEvent.value = true
        } catch (e: PaymentFlowCancelledByUser) {
            cancelledByUserEvent.value = true
        } catch (e: PaymentFlowCancelledInWeb) {
            cancelledInWebEvent.value = true
        } catch (e: PaymentWebFlowFailed) {
            webFlowFailedEvent.value = true
        } catch (e: Exception) {
            AppLog.logger.i("Invoice payment failed: %s", e.message)
            invoiceErrorEvent.value = true
        } finally {
            // Lowered on every exit, including cancellation or failure.
            isPaymentLoading.value = false
        }
    }

    // Suspends until the payment page's result resumes the pending payment
    private suspend fun awaitPaymentPage(invoice: Invoice, url: String): Invoice =
        suspendCoroutine { continuation ->
            pendingPayment = PendingInvoicePayment(invoice, continuation)
            // The continuation is stored before the url is published, so whatever opens the page
            // can already find pendingPayment. It must be resumed once; until then this coroutine
            // stays suspended, and resuming a second time throws IllegalStateException.
            paymentWebEvent.value = url
        }

    /**
     * Pairs the invoice being paid with the suspended payInvoices coroutine; resuming the
     * continuation with an invoice or one of the flow exceptions continues that coroutine.
     */
    class PendingInvoicePayment(val invoice: Invoice, val continuation: Continuation<Invoice>)

    /*
    Helpers
     */

    private fun replaceInvoice(invoiceId: String, newInvoice: Invoice) {

        /**
         * Builds a new map rather than editing the old one, so observers of invoicesById and
         * invoices receive a fresh value; mapValues keeps key order, and an unknown id yields an
         * equal copy.
         */
        val invoices = invoicesById.value!!.mapValues {
            if (it.key == invoiceId) {
                newInvoice
            } else {
                it.value
            }
        }

        invoicesById.value = invoices
    }

    private fun updateUserUnpaidFlag() {
        // Counts the same two statuses that partitionInvoices treats as unpaid, so after a
        // partition this equals unpaidInvoices.size.
        val unpaidInvoiceCount = unpaidInvoices.count {
            it.invoiceStatus == InvoiceStatus.COLLECTION_FAILED || it.invoiceStatus == InvoiceStatus.OPEN
        }

        val userHasUnpaidInvoices = unpaidInvoiceCount > 0

        // update user info flag
        val user = userRepository.currentUser?.copy(hasUnpaidInvoices = userHasUnpaidInvoices)

        // save user with the updated flag
        viewModelScope.launch {
            // Saved in its own coroutine, so payInvoices fires its result event without waiting
            // for the save.
            userRepository.persistUser(user)
        }
    }

    fun navigateToPayment() {
        navigateToPaymentEvent.value = true
    }

    private fun partitionInvoices(invoices: List<Invoice>) {
        // An invoice whose status is in neither list is left out of both, so updateInvoiceMap also
        // leaves it out of invoicesById.
        unpaidInvoices = invoices.filter {
            it.invoiceStatus == InvoiceStatus.COLLECTION_FAILED
                    || it.invoiceStatus == InvoiceStatus.OPEN
        }

        controlledInvoices = invoices.filter {
            when (it.invoiceStatus) {
                InvoiceStatus.PAID,
                InvoiceStatus.DRAFT,
                InvoiceStatus.UNCOLLECTIBLE,
                InvoiceStatus.VOID -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    fun showMessage(messageRes: Int) {
        snackbarEvent.value = messageRes
    }

    /**
     * Reads unpaidInvoices and the current user, so it reflects the last partition and must run
     * after partitionInvoices.
     */
    fun updatePaymentState() {

        val expiredPaymentCardTitleRes = R.string.payments_red_banner_change_label
        val addPaymentMethodTitleRes = R.string.payments_card_add_new_title
        val updatePaymentMethodTitleRes = R.string.payments_card_edit_title

        // Uses the same filter as partitionInvoices, so after a partition it keeps every invoice
        // of unpaidInvoices.
        val payableInvoices = unpaidInvoices.filter {
            it.invoiceStatus == InvoiceStatus.COLLECTION_FAILED
                    || it.invoiceStatus == InvoiceStatus.OPEN
        }

        // update payment visibility state
        if (payableInvoices.isEmpty()) {
            showPaymentSection.value = false
            showPaymentCard.value = false
            cardBannerVisibility.value = Visibility.HIDDEN
            showPaymentAction.value = false
            isPaymentLoading.value = false
            return
        }

        // we have payable invoices, set card boolean initial values
        val paymentValue = payableInvoices.sumOf { it.totalCost }

        val countInvoicesAwaitingPayment = payableInvoices.size

        isPaymentLoading.value = false
        // E.g. two payable invoices costing 50 and 30 give UnpaidInvoicesWarningSummary(80, 2).
        totalCost.value = UnpaidInvoicesWarningSummary(paymentValue, countInvoicesAwaitingPayment)
        showPaymentSection.value = true

        /* determine remaining components:
        - warning banner title, message and payment action button
        - hasPaymentMethod effects cardActionText, cardActionTitle, cardActionLabel
         */

        val existingPaymentInfo = userRepository.currentUser

        // There are three banner cases. An expired card asks the user to change it (CHANGE_CARD).
        // A valid card offers pay now with its brand and last four digits (PAY_NOW). No card asks
        // the user to add one (ADD_CARD). Only the valid-card case shows the action button and
        // sets cardActionLabel.
        if (existingPaymentInfo?.hasPaymentMethod() == true) {

            // check for expired card
            if (existingPaymentInfo.paymentMethodExpired()) {

                cardActionText.value = AlertMessage(R.string.payments_card_expired_message)
                showPaymentCard.value = true
                paymentAction = PaymentAction.CHANGE_CARD
                cardActionTitle.value = expiredPaymentCardTitleRes
                cardBannerVisibility.value = Visibility.VISIBLE
                showPaymentButton.value = true
                cardPaymentState = CardPaymentState.UNDEFINED
                showPaymentAction.value = false
            } else {

                val cardPaymentMethod = existingPaymentInfo.paymentMethod as CardPaymentMethod

                // user has payment info
                val cardLabelArgs = arrayOf(
                    cardPaymentMethod.displayBrand,
                    cardPaymentMethod.last4Digits
                )

                cardActionText.value = AlertMessage(R.string.payments_card_message, cardLabelArgs)
                showPaymentCard.value = true
                paymentAction = PaymentAction.PAY_NOW
                cardActionTitle.value = updatePaymentMethodTitleRes
                cardBannerVisibility.value = Visibility.VISIBLE
                showPaymentButton.value = true
                cardPaymentState = CardPaymentState.CHANGE_CARD
                cardActionLabel.value = R.string.payments_red_banner_change_label
                showPaymentAction.value = true
            }
        } else {

            // user has no payment info
            cardActionText.value = AlertMessage(R.string.payments_red_banner_message)
            showPaymentCard.value = true
            paymentAction = PaymentAction.ADD_CARD
            cardActionTitle.value = addPaymentMethodTitleRes
            cardBannerVisibility.value = Visibility.VISIBLE
            showPaymentButton.value = true
            cardPaymentState = CardPaymentState.UNDEFINED
            showPaymentAction.value = false
        }
    }

    private fun updateInvoiceMap(unpaidInvoices: List<Invoice>, controlledInvoices: List<Invoice>) {
        // mutableMapOf keeps insertion order, which the invoices list follows.
        val invoiceMap = mutableMapOf<String, Invoice>()
        unpaidInvoices.forEach {
            invoiceMap[it.id] = it
        }
        // Controlled invoices follow the unpaid ones, and an id present in both lists keeps the
        // controlled entry.
        controlledInvoices.forEach {
            invoiceMap[it.id] = it
        }
        this.invoicesById.value = invoiceMap
    }

    override fun onCleared() {
        // Clears the Rx subscriptions held in disposables when the ViewModel is destroyed.
        disposables.clear()
    }

    // error classes for flow cancellations
    class PaymentWebFlowFailed : RuntimeException("Payment web flow failed.")
    class PaymentFlowCancelledByUser : RuntimeException("Payment is cancelled by user.")
    class PaymentFlowCancelledInWeb : RuntimeException("Payment is cancelled in web.")
}
