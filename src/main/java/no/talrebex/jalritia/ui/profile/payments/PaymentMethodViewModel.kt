/*
 * Builds the card banner and wallet section of a payments screen from the current user, system
 * metadata, the trip-in-progress flag, a loading flag and the wallet's last transaction. It also
 * runs the server calls that add, replace or remove a card and enable or disable the wallet. Two
 * MediatorLiveData objects listen to those inputs and recompute a whole view state on every
 * change, so views only need to observe cardState and walletState. The add, replace, remove,
 * enable, disable and delete actions set loading to true first and back to false in finally, which
 * re-renders both states with their buttons disabled in between. One-shot outcomes such as toasts,
 * web-view redirects and card-update results all go out through the shared events stream.
 */
package no.talrebex.jalritia.ui.profile.payments

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.jalritia.RemoteDataSourceHolder
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.OrderRepository
import messages.AlertMessage
import logging.AppLog
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.DateTimeUtils
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils
import resources.ResourcesProvider
import app.profile.payments.OpenWebViewEvent
import app.profile.payments.PaymentCardBannerViewState
import app.profile.payments.PaymentCardUpdateResult
import app.profile.payments.PaymentFailedResult
import app.profile.payments.PaymentMethodAction
import app.profile.payments.ShowToastEvent
import app.profile.payments.WalletFeature
import app.profile.payments.WalletViewState
import app.profile.payments.latestWalletTransactionCoroutine
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.text.DateFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.CheckoutSession
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.WalletEnablement
import no.talrebex.jalritia.model.WalletTransaction

/**
 * tripRepository is read only once, for its dockLive stream, so it is not kept as a field.
 * walletRepository is reached through its remoteDataSource for the wallet toggle calls.
 */
class PaymentMethodViewModel(
    private val paymentsRepository: OrderRepository,
    private val resourcesProvider: ResourcesProvider,
    tripRepository: TripRepository,
    private val userRepository: UserRepository,
    val walletRepository: RemoteDataSourceHolder,
    private val currencyFormatter: CurrencyFormatter,
    private val systemRepository: SystemMetadataRepository,
) : ViewModel() {

    /**
     * Used only to format the creation date of the last wallet transaction in the wallet
     * description.
     */
    private val dateFormat: DateFormat = DateTimeUtils.createDateFormat()
    private val disposables = CompositeDisposable()

    private val userLiveData: LiveData<no.talrebex.jalritia.model.User?> = userRepository.userState
    private val systemMetadataLiveData: LiveData<out SystemMetadata?> = systemRepository.metadataLiveData
    /**
     * A null value counts as false wherever this is read. A true value blocks card deletion,
     * wallet enabling and wallet disabling.
     */
    private val tripInProgress: LiveData<out Boolean?> = tripRepository.dockLive
    /**
     * Public and mutable, so code outside this class can post the latest wallet transaction; each
     * post re-renders the wallet state.
     */
    val lastTransaction = MutableLiveData<WalletTransaction>()
    /**
     * Starts at false, so the first rendered states show their actions enabled.
     */
    private val loading = MutableLiveData(false)

    /**
     * MediatorLiveData only forwards source changes while it has an active observer, so these
     * states are computed only once the screen observes them.
     */
    val cardState = MediatorLiveData<PaymentCardBannerViewState>()
    val walletState = MediatorLiveData<WalletViewState>()
    val events = SingleLiveEvent<Any>()

    init {
        // Rebuild each view state whenever one of its inputs changes
        cardState.addSource(userLiveData) { updateCardState() }
        // Each callback ignores the value it receives and rereads every input, so whichever source
        // fires last, the state reflects all current values.
        cardState.addSource(tripInProgress) { updateCardState() }
        cardState.addSource(loading) { updateCardState() }

        // The wallet state also depends on system metadata and the last transaction, which the
        // card state does not read.
        walletState.addSource(systemMetadataLiveData) { updateWalletState() }
        walletState.addSource(userLiveData) { updateWalletState() }
        walletState.addSource(tripInProgress) { updateWalletState() }
        walletState.addSource(loading) { updateWalletState() }
        walletState.addSource(lastTransaction) { updateWalletState() }
    }

    // triggered when the card page has reported back (the page pauses nothing): the user is
    // fetched again and sendNotifyInvoiceUpdateEvent passes the update on
    val isCardUpdated = CardUpdate()

    /**
     * Inner so that trigger can launch in viewModelScope. value is a one-shot flag that
     * sendNotifyInvoiceUpdateEvent clears, while changed is never reset in this class.
     */
    inner class CardUpdate {
        var value = false

        // once the card changed on this screen, a later notice (a resume refresh still in flight)
        // still says so: the tabs keep only the last result
        var changed = false

        // Both flags are set before the launch, so a sendNotifyInvoiceUpdateEvent made elsewhere
        // during the refresh already reports a change. If refreshUserAndLocalData throws, the
        // notify call after it is not reached.
        fun trigger() {
            value = true
            changed = true
            viewModelScope.launch {
                refreshUserAndLocalData()
                sendNotifyInvoiceUpdateEvent()
            }
        }
    }

    // adds a card, or replaces the stored one, on the payment page
    suspend fun startCardUpdateFlow() {
        // The choice uses the cached user. With no user loaded yet the check is not true, so the
        // add flow runs.
        if (userLiveData.value?.hasPaymentMethod() == true) replaceCard() else addCard()
    }

    /**
     * This and enablePaymentMethod only delegate to enableWallet, just as the next two delegate to
     * disableWallet and refreshUserAndLocalData.
     */
    suspend fun startWalletEnableFlow() = enableWallet()

    // the names the payment method dialog and the load shell call
    suspend fun enablePaymentMethod() = enableWallet()

    suspend fun disablePaymentMethod() = disableWallet()

    suspend fun loadPaymentMethod() = refreshUserAndLocalData()

    // the user (card, wallet) from the server, and the wallet's last transaction
    suspend fun refreshUserAndLocalData() {
        // There is no try here and no loading flag. A failing sync propagates to the caller and
        // skips the transaction fetch.
        userRepository.syncCurrentUser()
        latestWalletTransactionCoroutine()
    }

    // tells the payments tabs whether the card changed, so that they reload
    fun sendNotifyInvoiceUpdateEvent() {
        // For example, after trigger both flags are true, so true is sent and value is reset. A
        // later call still sends true because changed stays set.
        events.value = PaymentCardUpdateResult(isCardUpdated.value || isCardUpdated.changed)
        isCardUpdated.value = false
    }

    private suspend fun disableWallet() {
        showLoading()

        try {
            // The server returns the updated user, and it replaces the cached one so both states
            // re-render. On failure the cached user is left as it was and the exception message is
            // shown as a toast.
            val user: User = walletRepository.remoteDataSource.setWalletEnabled(false)
            userRepository.setCurrentUser(user)
        } catch (e: Exception) {
            showMessage(ThrowableUtils.getMessage(e))
        } finally {
            hideLoading()
        }
    }

    suspend fun enableWallet() {
        showLoading()

        try {
            val user = walletRepository.remoteDataSource.setWalletEnabled(true)
            userRepository.setCurrentUser(user)

            // PaymentFailedResult is emitted only when the returned user has the wallet enabled;
            // otherwise only the user update is signalled.
            if (user.hasWalletEnabled()) {
                events.value = PaymentFailedResult.INSTANCE
            }
        } catch (e: Exception) {
            showMessage(ThrowableUtils.getMessage(e))
        } finally {
            hideLoading()
        }
    }

    suspend fun deleteWalletAccount() {
        showLoading()
        try {
            // Only the user is re-synced. On success loading is cleared before the progress and
            // toast events, and finally sets it to false again.
            userRepository.syncCurrentUser()
            hideLoading()
            setProgressVisible(true)
            showMessageResource(R.string.wallet_delete_account_success)
        } catch (e: Exception) {
            AppLog.error(e, "An error occurred while deleting wallet account")
            showError(e)
        } finally {
            hideLoading()
        }
    }

    suspend fun addCard() {
        showLoading()

        try {
            // Only the checkout session's redirectUrl leaves this method, as an OpenWebViewEvent
            // for the view to open. The user is not re-synced here.
            val checkoutSession: CheckoutSession = paymentsRepository.dataSource.addCard()
            val redirectUrl = checkoutSession.redirectUrl
            events.value = OpenWebViewEvent(redirectUrl)
        } catch (e: Exception) {
            AppLog.error(e, "An error occurred while adding card")
            showError(e)
        } finally {
            hideLoading()
        }
    }

    suspend fun replaceCard() {
        showLoading()

        try {
            // Same flow as addCard, but it asks the data source to replace the stored card.
            val checkoutSession: CheckoutSession = paymentsRepository.dataSource.replaceCard()
            val redirectUrl = checkoutSession.redirectUrl
            events.value = OpenWebViewEvent(redirectUrl)
        } catch (e: Exception) {
            AppLog.error(e, "An error occurred while replacing card")
            showError(e)
        } finally {
            hideLoading()
        }
    }

    suspend fun removeCard() {
        showLoading()

        try {
            paymentsRepository.dataSource.removeCard()

            // The server is not queried again. The cached user is copied with no payment method,
            // and if no user is cached, null is stored.
            val user = userLiveData.value
            val updatedUser = user?.copy(paymentMethod = null)
            userRepository.setCurrentUser(updatedUser)

            // Posts PaymentCardUpdateResult(true) and then the success toast.
            setProgressVisible(true)
            showMessageResource(R.string.add_card_screen_delete_success)
        } catch (e: Exception) {
            AppLog.error(e, "An error occurred while removing card")
            showError(e)
        } finally {
            hideLoading()
        }
    }

    fun updateCardState() {
        val user = userLiveData.value
        val isLoading = loading.value ?: false

        val state: PaymentCardBannerViewState
        if (user != null && user.hasPaymentMethod()) {
            val hasTrip = tripInProgress.value ?: false
            // A true hasPaymentMethod is taken to mean the method is a CardPaymentMethod. Any
            // other type throws ClassCastException here.
            val method = user.paymentMethod as CardPaymentMethod
            // For example, a removable card with no unpaid orders and no trip gives true. An
            // unpaid order or a running trip turns delete off even when the card allows it.
            val isRemovable = method.isRemovable && !user.hasUnpaidOrders && !hasTrip

            state = PaymentCardBannerViewState(
                statusTitle = AlertMessage(
                    text = "${method.displayBrand} ${
                        resourcesProvider.getFormattedString(
                            arrayOf(method.last4Digits),
                            R.string.payment_method_digits
                        )
                    }"
                ),
                statusDescription = when {
                    // Expired and valid cards show the same expiryText, each with its own string
                    // template.
                    method.isExpired -> {
                        AlertMessage(
                            text = resourcesProvider.getFormattedString(
                                arrayOf(method.expiryText),
                                R.string.payment_method_expired
                            )
                        )
                    }

                    else -> {
                        AlertMessage(
                            text = resourcesProvider.getFormattedString(
                                arrayOf(method.expiryText),
                                R.string.payment_method_expiry_date
                            )
                        )
                    }
                },
                addActionText = R.string.payment_method_change_card,
                addAction = PaymentMethodAction.CARD_CHANGE,
                addActionIsEnabled = !isLoading,
                deleteActionText = R.string.payment_method_button_delete,
                deleteAction = PaymentMethodAction.CARD_DELETE,
                deleteActionIsEnabled = isRemovable && !isLoading,
            )
        } else {
            // With no card, only the add action is offered and no delete text or action is set.
            state = PaymentCardBannerViewState(
                statusTitle = AlertMessage(R.string.payment_method_instructions_message),
                statusDescription = AlertMessage(R.string.payment_method_description),
                addActionText = R.string.payment_method_button_add,
                addAction = PaymentMethodAction.CARD_ADD,
                addActionIsEnabled = !isLoading,
                deleteActionText = null,
                deleteAction = null,
                deleteActionIsEnabled = true,
            )
        }

        // setValue needs the main thread; the MediatorLiveData source callbacks that call this
        // method run there.
        cardState.setValue(state)
    }

    fun updateWalletState() {
        val metadata = systemMetadataLiveData.value
        // With no metadata yet, the wallet section is hidden.
        val visible = metadata?.isWalletSupported() ?: false
        val user = userLiveData.value
        // With no user, the balance is taken as 0.0, so it does not count as negative.
        val balance = if (user != null) user.walletBalance() else 0.0
        val hasWalletEnabled = user?.hasWalletEnabled() ?: false
        val isLoading = loading.value ?: false
        val hasTrip = tripInProgress.value ?: false

        val negativeBalance = balance < 0
        // A forced enablement keeps the user from turning the wallet off.
        val forceWallet = metadata?.walletEnablement == WalletEnablement.FORCED

        val state: WalletViewState
        if (visible) {
            if (hasWalletEnabled) {
                val lastTransaction = lastTransaction.value
                val balanceText = currencyFormatter.format(balance)
                // Disable is offered only when nothing is loading, no trip runs, the balance is
                // not negative and the wallet is not forced. For example, a balance of -5.0 keeps
                // disable off even when idle.
                state = WalletViewState(
                    walletIsVisible = true,
                    iconResId = R.drawable.credit_card_coin,
                    statusTitle = AlertMessage(text = balanceText),
                    statusDescription = when (lastTransaction) {
                        // With no transaction posted yet, the description is an empty message.
                        null -> AlertMessage()
                        else -> {
                            val date = dateFormat.format(lastTransaction.createdAt)
                            AlertMessage(R.string.wallet_last_transaction, arrayOf(date))
                        }
                    },
                    primaryActionText = R.string.wallet_top_up,
                    primaryAction = WalletFeature.WALLET_TOP_UP,
                    primaryActionIsEnabled = !isLoading,
                    secondaryActionText = R.string.wallet_disable,
                    secondaryAction = WalletFeature.WALLET_DISABLE,
                    secondaryActionIsEnabled = !isLoading && !hasTrip && !negativeBalance && !forceWallet,
                )
            } else {
                // The disabled-wallet state has only an enable action, and that action is off
                // during a trip or while loading.
                state = WalletViewState(
                    walletIsVisible = true,
                    iconResId = R.drawable.credit_card_coin,
                    statusTitle = AlertMessage(R.string.wallet_enable_description),
                    statusDescription = AlertMessage(R.string.wallet_enable_settings),
                    primaryActionText = R.string.wallet_enable,
                    primaryAction = WalletFeature.WALLET_ENABLE,
                    primaryActionIsEnabled = !isLoading && !hasTrip,
                )
            }
        } else {
            // When hidden, every other field keeps its default from WalletViewState.
            state = WalletViewState(walletIsVisible = false)
        }
        walletState.setValue(state)
    }

    /**
     * First posts PaymentCardUpdateResult(false), then a toast with the message that
     * ThrowableUtils derives from the exception and resources.
     */
    fun showError(e: Exception) {
        setProgressVisible(false)
        showMessage(ThrowableUtils.getErrorMessage(e, resourcesProvider))
    }

    private fun hideLoading() {
        loading.value = false
    }

    /**
     * Posts the same event type that sendNotifyInvoiceUpdateEvent uses, so observers cannot tell
     * the two apart by type.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        events.value = PaymentCardUpdateResult(isVisible)
    }

    private fun showLoading() {
        loading.value = true
    }

    private fun showMessageResource(@StringRes messageResId: Int) {
        events.value = ShowToastEvent(AlertMessage(messageResId))
    }

    private fun showMessage(message: String) {
        events.value = ShowToastEvent(AlertMessage(text = message))
    }

    /**
     * The repositories' LiveData can outlive this view model, so every source added in init is
     * detached here.
     */
    override fun onCleared() {
        super.onCleared()
        cardState.removeSource(userLiveData)
        cardState.removeSource(tripInProgress)
        cardState.removeSource(loading)

        walletState.removeSource(systemMetadataLiveData)
        walletState.removeSource(userLiveData)
        walletState.removeSource(tripInProgress)
        walletState.removeSource(loading)
        walletState.removeSource(lastTransaction)

        disposables.clear()
    }
}
