/*
 * Tracks one product and one redeem code, works out whether the auto-renewal choice is offered,
 * and sends the redeem request. The product comes from the repository by productId. Its renewal
 * method, the acceptedTerms flag and isLoading all feed redeemState through updateState, so a
 * change in any of them rebuilds the state. The redeem flow runs in this order: onRedeemClicked
 * checks the network, redeem sets isLoading and calls activateCredit, and then either a success
 * leads to navigationEvent or a failure goes through showError into errorEvent. redeemCode and
 * productId must be set before the click for the request to carry a code and a renewal choice.
 */
package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import messages.AlertMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.UipPlatformError
import purchase.AfterRedeemContinue
import app.purchase.AutoRenewalViewState
import app.purchase.BeforeYouRedeemCallback
import app.purchase.ProductSelectors
import purchase.RedemptionNavigationEvent
import app.purchase.WarningViewState2 as WarningViewState
import app.jalritia.ProductRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import analytics.Analytics
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils

class BeforeYouRedeemViewModel(
    val analytics: Analytics,
    val networkStateHolder: NetworkStateHolder,
    val productsRepository: ProductRepository,
    val userRepository: UserRepository,
    val resourcesProvider: ResourcesProvider
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    var redeemCode: String? = null
    val productId = MutableLiveData<String>()
    /**
     * switchMap drops the previous product's observation and subscribes anew whenever productId
     * changes, so product stays empty until an id is set.
     */
    private val product = productId.switchMap {
        productsRepository.observeProduct(it)
    }
    private val productLabel = product.map { it?.name }
    /**
     * observeForever on productLabel keeps product active even with no UI observer attached, and
     * each name change reruns updateState; onCleared must remove it.
     */
    private val labelObserver: (String?) -> Unit = { updateState() }

    val acceptedTerms = MediatorLiveData(false)


    val redeemState = MediatorLiveData(AutoRenewalViewState())

    val errorEvent = MutableLiveData<WarningViewState>(WarningViewState())

    val isLoading = MutableLiveData<Boolean>(false)
    val loadingVisible = isLoading.map(ProductSelectors.inverted)

    val navigationEvent = SingleLiveEvent<RedemptionNavigationEvent>()

    init {
        // A product change presets acceptedTerms from the product's renewal method.
        acceptedTerms.addSource(product) { BeforeYouRedeemCallback(this, 0)(it) }
        redeemState.addSource(product) { updateState() }
        redeemState.addSource(acceptedTerms) { updateState() }
        redeemState.addSource(isLoading) { updateState() }
        productLabel.observeForever(labelObserver)
    }

    /**
     * The two strings are joined with one space; the empty spread passes no format arguments to
     * the second string.
     */
    fun getRedeemDescription(): String = resourcesProvider.run {
        return@run getString(R.string.title_profile) + " " + getString(R.string.cta_credit_activate_user, *emptyArray())
    }
    private fun updateState() {
        val isLoading = isLoading.value ?: false
        redeemState.run {
            if (isLoading) {
                // While loading, copy turns off the first two flags but keeps descriptionText and
                // any other fields, and value!! relies on the state having been seeded with
                // AutoRenewalViewState().
                value = value!!.copy(false, false)
            } else {
                val acceptTermsChecked = acceptedTerms.value ?: false
                val product = product.value
                val renewOptMethod = product?.renewOptMethod
                // Branches are numbered as the checkout's: OPT_IN 1, AUTOMATIC 2, OPT_OUT 3, NONE 4.
                // A null product or method maps to -1 and falls through to the disallowed
                // fallback.
                value = when (renewOptMethod?.let { RENEWAL_BRANCHES.indexOf(it) + 1 } ?: -1) {

                    // AUTOMATIC sets the first flag false and the second true whatever
                    // acceptedTerms holds.
                    2 -> AutoRenewalViewState(
                        false,
                        true,
                        descriptionText = getRedeemDescription()
                    )

                    4 -> AutoRenewalViewState(false, false)
                    // Only these two methods set the first flag true, and their second flag
                    // mirrors acceptedTerms.
                    1, 3 -> {
                        AutoRenewalViewState(
                            true,
                            acceptTermsChecked,
                            descriptionText = getRedeemDescription()
                        )
                    }
                    else -> {
                        AppLog.warn("Unknown renewOptMethod used: $renewOptMethod")
                        AutoRenewalViewState(false, false) // Fallback to not allowed
                    }
                }
            }
        }
    }

    /**
     * The network check runs synchronously before any coroutine starts, and failing it neither
     * sets isLoading nor clears an earlier error.
     */
    fun onRedeemClicked() {
        if (!networkStateHolder.networkAvailable.get()) {
            AppLog.debug("No network. Cannot proceed.")
            errorEvent.setValue(
                WarningViewState(
                    text = AlertMessage(R.string.validation_network_error),
                    isVisible = true
                )
            )
            return
        }

        viewModelScope.launch {
            redeem()
        }
    }

    suspend fun redeem() {
        // A missing code is reported as an unknown-code error without setting isLoading or calling
        // the server.
        if (redeemCode == null) {
            showError(
                UipPlatformError(
                    UipPlatformError.ServerErrorCode.ERR_VALUE_CODE_UNKNOWN
                )
            )
            return
        }

        // Clearing the warning before loading starts keeps a stale error from staying on screen
        // during a new attempt.
        errorEvent.setValue(
            WarningViewState()
        )
        isLoading.setValue(true)
        // acceptedTerms is read when the request starts, and null counts as no consent to
        // auto-renew.
        val allowAutoRenew = acceptedTerms.value ?: false
        try {
            val user = productsRepository.apiService.activateCredit(
                productsRepository.systemProvider.systemId,
                redeemCode!!,
                allowAutoRenew
            )
            userRepository.setCurrentUser(user)

            // The subscription-start event is logged only when the returned user has a
            // subscription.
            user.subscription?.let {
                analytics.logSubscriptionStarted(it)
            }

            analytics.logEvent("Onboarding", "Redeem successful - existing user")
            AppLog.debug("Redeem for existing user successful")
            // isLoading is reset before navigating, and on failure showError resets it instead, so
            // both paths end the loading state.
            isLoading.setValue(false)
            navigationEvent.setValue(AfterRedeemContinue)
        } catch (e: Exception) {
            AppLog.error(e, "An error occurred attempting to redeem for existing user")
            analytics.logEvent("Onboarding", "Redeem failed - unspecified")
            showError(e)
        }

    }

    /**
     * ThrowableUtils turns the exception into text, with error_unspecified as the fallback
     * resource.
     */
    fun showError(e: Exception) {
        isLoading.setValue(false)
        errorEvent.setValue(
            WarningViewState(
                text = AlertMessage(text = ThrowableUtils.getErrorMessage(e, resourcesProvider, R.string.error_unspecified)),
                isVisible = true
            )
        )
    }

    companion object {
        /**
         * The order of this list sets the branch numbers in updateState, so reordering it changes
         * which view state each method gets.
         */
        private val RENEWAL_BRANCHES = listOf(ProductRenewalOptMethod.OPT_IN, ProductRenewalOptMethod.AUTOMATIC, ProductRenewalOptMethod.OPT_OUT, ProductRenewalOptMethod.NONE)
        /**
         * Lets code outside the instance force a rebuild of redeemState.
         */
        fun updateState(viewModel: BeforeYouRedeemViewModel) = viewModel.updateState()
    }

    /**
     * Each observeForever and addSource made in init is undone here so the sources stop holding
     * this instance.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        productLabel.removeObserver(labelObserver)
        acceptedTerms.removeSource(product)
        redeemState.removeSource(product)
        redeemState.removeSource(acceptedTerms)
        redeemState.removeSource(isLoading)
    }

}
