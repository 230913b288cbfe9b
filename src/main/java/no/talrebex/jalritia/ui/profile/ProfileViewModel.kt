package no.talrebex.jalritia.ui.profile

import analytics.Analytics
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import kotlinx.coroutines.launch
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.model.User
import profile.ContactState
import profile.ContactStatus
import profile.HeaderState
import profile.Html
import profile.InfoState
import profile.IntercomOpen
import profile.SupportState
import profile.UiState
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import app.graphql.IntercomHelper
import resources.ResourcesProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.PhoneNumberFormatter
import app.jalritia.util.SingleLiveEvent

class ProfileViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val resourcesProvider: ResourcesProvider,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val analytics: Analytics,
    private val systemRepository: SystemMetadataRepository,
    private val userRepository: UserRepository
) : ViewModel(), UnreadConversationCountListener {

    @VisibleForTesting
    val compositeDisposable = CompositeDisposable()

    @VisibleForTesting
    val navigationEvents: SingleLiveEvent<Any> = SingleLiveEvent()

    @VisibleForTesting
    val emailEvents: SingleLiveEvent<String> = SingleLiveEvent()

    @VisibleForTesting
    val headerStateLiveData = MutableLiveData(HeaderState(false, AlertMessage(), AlertMessage(), false))

    @VisibleForTesting
    val infoStateLiveData = MutableLiveData(InfoState())

    @VisibleForTesting
    val contactStateLiveData = MutableLiveData(ContactState("", ContactStatus.NORMAL, false))

    @VisibleForTesting
    val supportStateLiveData = MutableLiveData(SupportState(AlertMessage()))

    @VisibleForTesting
    val uiStateLiveData = MutableLiveData(UiState())

    /**
     * Every user emission switches to the same infoStateLiveData. Observers therefore get info
     * state values, and only after userState has emitted.
     */
    @VisibleForTesting
    val userLiveData = userRepository.userState.switchMap {
        infoStateLiveData
    }

    /** The header shows the signed-in rider, name and phone, with the transit card's way in. */
    private val headerObserver = Observer<User?> { user ->
        headerStateLiveData.value = HeaderState(
            user != null,
            AlertMessage(text = user?.name.orEmpty()),
            AlertMessage(text = user?.mobile?.let { phoneNumberFormatter.formatPhoneNumber(it) }.orEmpty()),
            networkStateHolder.isConnected.get(),
            titleVisible = !user?.name.isNullOrBlank(),
            subtitleVisible = !user?.mobile.isNullOrBlank()
        )
    }

    init {
        userRepository.userState.observeForever(headerObserver)
        // The listener is registered only when Intercom is enabled, and onCountUpdate then drives
        // the unread badge.
        viewModelScope.launch {
            if (IntercomHelper.enabled.get()) {
                Intercom.client().addUnreadConversationCountListener(this@ProfileViewModel)
            }
        }
        val contactNumber = systemRepository.systemMetadata.contactNumber
        // A blank contact number is treated as absent, which hides the contact row. isValid also
        // guarantees contactNumber is non-null for the !!.
        val isValid = !contactNumber.isNullOrBlank()
        // Falls back to a default UiState if no value is set, so other fields keep their defaults.
        uiStateLiveData.value = (uiStateLiveData.value ?: UiState()).copy(
            isContactVisible = isValid,
            contactNumber = if (isValid) contactNumber!! else ""
        )
    }

    @VisibleForTesting
    fun openWrittenSupport() {
        // Intercom takes precedence over email. With neither configured, no navigation event is
        // sent and the call is only logged.
        if (IntercomHelper.enabled.get()) {
            AppLog.d("Opening Intercom")
            navigationEvents.value = IntercomOpen
        } else {
            val contactEmail = systemRepository.systemMetadata.contactEmail
            if (!contactEmail.isNullOrBlank()) {
                AppLog.d("Compose email for $contactEmail")
                navigationEvents.value = Html(contactEmail)
            } else {
                AppLog
                    .i("No Intercom and Email, ignore opening written support channel.")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        userRepository.userState.removeObserver(headerObserver)
    }

    override fun onCountUpdate(count: Int) {
        // Zero or negative counts hide the badge and show "0". For example, 3 gives "3" and -1
        // gives "0".
        val hasUnread = count > 0
        val countInUnreadRes = if (hasUnread) count.toString() else "0"
        uiStateLiveData.value = (uiStateLiveData.value ?: UiState()).copy(
            isUnreadVisible = hasUnread,
            unreadCount = countInUnreadRes
        )
    }

}
