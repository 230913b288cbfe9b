/*
 * Tracks the user's subscription for a profile card. It maps the repository's user state to ACTIVE
 * or NO_SUBSCRIPTION and fires an open or close event from each result. The observer is attached
 * forever in init and removed in onCleared, so the mapping runs for the view model's whole life
 * even with no view observing. disableSubscription asks the server to stop renewal and resyncs the
 * user, then reports through the refresh or error event while loading is true. formatDuration
 * turns a product's duration into a day or hour string.
 */
package no.talrebex.jalritia.ui.profile

import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.AppLog
import androidx.lifecycle.map
import io.reactivex.rxjava3.disposables.CompositeDisposable
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Subscription
import profile.AbsenceState
import profile.CurrentSubscriptionState
import profile.SubscriptionState
import app.jalritia.ProductRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.DateTimeUtils
import app.jalritia.util.SingleLiveEvent
import java.text.DateFormat
import java.util.Locale

class CurrentSubscriptionViewModel(
        private val productsRepository: ProductRepository,
        private val systemRepository: SystemMetadataRepository,
        private val userRepository: UserRepository,
        private val tripRepository: TripRepository,
        private val currencyFormatter: CurrencyFormatter,
        private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    private val dayFormat = DateTimeUtils.dayFormat()
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

    @VisibleForTesting
    var subscriptionState = SubscriptionState.NO_SUBSCRIPTION

    @VisibleForTesting
    var absenceState = AbsenceState.ABSENT

    @VisibleForTesting
    val viewState = MutableLiveData(CurrentSubscriptionState(false, false))

    @VisibleForTesting
    val loading = MutableLiveData(false)

    /**
     * isLoading and isRefreshing are the same LiveData objects as loading and refreshing, not
     * copies.
     */
    val isLoading = loading

    @VisibleForTesting
    val refreshing = MutableLiveData(false)

    val isRefreshing = refreshing

    val userState = userRepository.userState

    /**
     * The map writes subscriptionState as a side effect, so that field is current only once this
     * LiveData has emitted; cardObserver keeps it active so it does.
     */
    @VisibleForTesting
    val subscriptionLiveData = userState.map { user ->
        subscriptionState = if (user?.subscription == null) {
            SubscriptionState.NO_SUBSCRIPTION
        } else {
            SubscriptionState.ACTIVE
        }
        subscriptionState
    }

    @VisibleForTesting
    val userProductLiveData = userState.map {
        it?.subscription?.product
    }

    @VisibleForTesting
    val openEvent = SingleLiveEvent<String>()

    @VisibleForTesting
    val closeEvent = SingleLiveEvent<Unit>()

    @VisibleForTesting
    val errorEvent = SingleLiveEvent<Unit>()

    @VisibleForTesting
    val dialogEvent = SingleLiveEvent<AlertMessage>()

    @VisibleForTesting
    val refreshEvent = SingleLiveEvent<Unit>()

    @VisibleForTesting
    val clickEvent = SingleLiveEvent<Unit>()

    // the names the subscription card observes its events by
    val openEvents get() = openEvent
    val closeEvents get() = closeEvent
    val errorEvents get() = errorEvent
    val dialogEvents get() = dialogEvent
    val refreshEvents get() = refreshEvent
    val clickEvents get() = clickEvent

    @VisibleForTesting
    val compositeDisposable = CompositeDisposable()

    /** The card follows the user's subscription: it opens with one and closes without. */
    private val cardObserver = Observer<SubscriptionState> { state ->
        if (state == SubscriptionState.ACTIVE) openEvent.value = userState.value?.subscription?.id ?: "" else closeEvent.value = Unit
    }

    init {
        // observeForever has no lifecycle owner, so onCleared must remove this observer; until
        // then the mapping stays subscribed to the repository's user state.
        subscriptionLiveData.observeForever(cardObserver)
    }

    /** Stops the current subscription's renewal on the server; the card is then drawn again, or the error shows. */
    fun disableSubscription() {
        // With no subscription id it returns at once, fires no event and never sets loading.
        val subscriptionId = userState.value?.subscription?.id ?: return
        loading.value = true
        viewModelScope.launch {
            try {
                userRepository.remoteDataSource.disableSubscription(subscriptionId)
                // The user is resynced before refreshEvent so the card redraws from the new state.
                // An exception from either the disable or the sync lands in the catch and fires
                // errorEvent instead.
                userRepository.syncCurrentUser()
                refreshEvent.value = Unit
            } catch (e: Exception) {
                AppLog.error(e, "Could not disable Subscription#$subscriptionId")
                errorEvent.value = Unit
            }
            // Reached after success and after any caught exception, so loading returns to false
            // either way.
            loading.value = false
        }
    }

    fun formatDuration(subscription: Subscription): String {
        val formatter = DateTimeUtils.simpleDateFormat
        // Minutes times 60 gives seconds, and dividing by 3600 gives whole hours: 1440 minutes
        // gives 24, and 90 minutes truncates to 1. The call throws if the subscription has no
        // product.
        val hours = (subscription.product!!.duration.inWholeMinutes * 60 / (DateUtils.HOUR_IN_MILLIS / 1000)).toInt()
        // From 24 hours up the count is whole days, so 72 hours gives 3 days and 36 hours gives 1
        // day; below 24 it stays in hours.
        return if (hours >= 24) {
            resourcesProvider.getFormattedString(arrayOf(resourcesProvider.getQuantityString(R.plurals.globals_duration_shortDay, hours / 24, false)), R.string.module_profile_product_duration_contentDescription)
        } else {
            resourcesProvider.getFormattedString(arrayOf(resourcesProvider.getQuantityString(R.plurals.globals_duration_shortHour, hours, false)), R.string.module_profile_product_duration_contentDescription)
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        subscriptionLiveData.removeObserver(cardObserver)
    }
}
