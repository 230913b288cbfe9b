package no.talrebex.jalritia.ui.profile.partner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jalritia.UserRepository
import app.jalritia.util.ThrowableUtils
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.MilanAtmInput
import partner.MilanAtmCardState
import resources.ResourcesProvider

/**
 * The transit-card (Milan ATM) screen of the profile: shows the linked card, or a form that links
 * one; the card's prefix, serial number and code follow the same rules as the partner discount.
 */
class MilanAtmCardViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val userRepository: UserRepository
) : ViewModel() {
    val prefixInput = MutableLiveData("")
    val serialInput = MutableLiveData("")
    val codeInput = MutableLiveData("")
    @JvmField
    val clearRequested = MutableLiveData(false)
    @JvmField
    val state = MutableLiveData(stateOf(linkedCard(), false, null))

    private fun linkedCard(): MilanAtmCard? =
        userRepository.currentUser?.partnerAccounts?.filterIsInstance<MilanAtmCard>()?.firstOrNull()

    private fun stateOf(card: MilanAtmCard?, loading: Boolean, error: AlertMessage?) = MilanAtmCardState(
        titleAlert = error ?: card?.let { AlertMessage(R.string.milan_atm_card_linked, arrayOf(it.cardNumber ?: "")) },
        titleVisible = error != null || card != null,
        subtitleVisible = card == null,
        formVisible = card == null,
        actionText = resourcesProvider.getString(R.string.milan_atm_card_save),
        actionVisible = card == null,
        actionEnabled = !loading,
        loading = loading
    )

    suspend fun save() {
        val prefix = prefixInput.value.orEmpty()
        val serial = serialInput.value.orEmpty()
        val code = codeInput.value.orEmpty().uppercase()
        if (!PREFIX.matches(prefix) || !SERIAL.matches(serial) || !CODE.matches(code)) {
            state.value = stateOf(null, false, AlertMessage(R.string.milan_atm_card_invalid))
            return
        }
        state.value = stateOf(null, true, null)
        try {
            val card = userRepository.remoteDataSource.attachMilanAtm(MilanAtmInput(prefix.toInt(), serial, code))
            userRepository.syncCurrentUser()
            state.value = stateOf(card, false, null)
        } catch (e: Exception) {
            AppLog.error(e, "Linking the transit card failed")
            state.value = stateOf(null, false, AlertMessage(text = ThrowableUtils.message(e)))
        }
    }

    companion object {
        private val PREFIX = Regex("^[0-9]{1,4}$")
        private val SERIAL = Regex("^[0-9]{9}$")
        private val CODE = Regex("^[A-Z0-9]{16}$")
    }
}
