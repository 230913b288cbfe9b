/*
 * Drives the transit-card screen from the current user's partner accounts. The screen binds the
 * three input fields, and its action calls save. If a card is linked, save removes it; otherwise
 * it checks the entered values and links them. Both paths first mark state as loading, then make
 * the remote call. They then re-sync the current user so linkedCard sees the new account list, and
 * rebuild state from the result. A failure keeps the card shown before the call and puts the error
 * in the title alert.
 */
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
 * one, and removes a linked card; the card's prefix, serial number and code follow the same rules as the partner discount.
 */
class MilanAtmCardViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * All inputs start empty, so an untouched form fails the pattern checks in save.
     */
    val prefixInput = MutableLiveData("")
    val serialInput = MutableLiveData("")
    val codeInput = MutableLiveData("")
    /**
     * Set to true after a successful removal so the form clears; nothing in this class sets it
     * back to false.
     */
    @JvmField
    val clearRequested = MutableLiveData(false)
    /**
     * Starts from whatever card is linked when the view model is made, with no loading and no
     * error.
     */
    @JvmField
    val state = MutableLiveData(stateOf(linkedCard(), false, null))

    /**
     * Null when there is no current user, no partner accounts, or no MilanAtmCard among them; with
     * several, the first in list order wins.
     */
    private fun linkedCard(): MilanAtmCard? =
        userRepository.currentUser?.partnerAccounts?.filterIsInstance<MilanAtmCard>()?.firstOrNull()

    /**
     * An error takes the title over the linked-card text. With no card and no error the title is
     * hidden, while the subtitle and form show and the action reads save. A card whose cardNumber
     * is null still shows the linked text, with an empty argument. Loading only disables the
     * action; it stays visible.
     */
    private fun stateOf(card: MilanAtmCard?, loading: Boolean, error: AlertMessage?) = MilanAtmCardState(
        titleAlert = error ?: card?.let { AlertMessage(R.string.milan_atm_card_linked, arrayOf(it.cardNumber ?: "")) },
        titleVisible = error != null || card != null,
        subtitleVisible = card == null,
        formVisible = card == null,
        actionText = resourcesProvider.getString(if (card == null) R.string.milan_atm_card_save else R.string.milan_atm_card_remove),
        actionVisible = true,
        actionEnabled = !loading,
        loading = loading
    )

    /** The screen's action: links the card entered, or removes the one linked. */
    suspend fun save() {
        // With a card linked the action means remove, so the inputs are never read in that case.
        linkedCard()?.let { return remove(it) }
        val prefix = prefixInput.value.orEmpty()
        val serial = serialInput.value.orEmpty()
        // Upper-casing before the check lets a 16-character lower-case entry pass CODE.
        val code = codeInput.value.orEmpty().uppercase()
        // Any one failing field gives the same invalid-input alert. For example, prefix "12345"
        // fails because PREFIX allows at most four digits.
        if (!PREFIX.matches(prefix) || !SERIAL.matches(serial) || !CODE.matches(code)) {
            state.value = stateOf(null, false, AlertMessage(R.string.milan_atm_card_invalid))
            return
        }
        state.value = stateOf(null, true, null)
        try {
            // toInt cannot throw here because PREFIX allows only 1 to 4 digits; leading zeros
            // drop, so "0042" is sent as 42. The returned card is shown directly.
            val card = userRepository.remoteDataSource.attachMilanAtm(MilanAtmInput(prefix.toInt(), serial, code))
            // After this sync, the next save finds the card through linkedCard and takes the
            // remove path.
            userRepository.syncCurrentUser()
            state.value = stateOf(card, false, null)
        } catch (e: Exception) {
            AppLog.error(e, "Linking the transit card failed")
            // Back to the form with the error; the inputs keep what the user typed.
            state.value = stateOf(null, false, AlertMessage(text = ThrowableUtils.message(e)))
        }
    }

    private suspend fun remove(card: MilanAtmCard) {
        // Keeps the card shown, with the action disabled, while the call runs.
        state.value = stateOf(card, true, null)
        try {
            // The removal counts as done once this call returns without throwing.
            userRepository.remoteDataSource.fetchAccountType(card.partnerId)
            userRepository.syncCurrentUser()
            // The form comes back empty, not with the removed card's values.
            clearRequested.value = true
            // Rebuilt from the synced user, so if a MilanAtmCard is still listed it is shown
            // instead of the form.
            state.value = stateOf(linkedCard(), false, null)
        } catch (e: Exception) {
            AppLog.error(e, "Removing the transit card failed")
            // On failure the card stays shown with the error as the title.
            state.value = stateOf(card, false, AlertMessage(text = ThrowableUtils.message(e)))
        }
    }

    /**
     * All three patterns are anchored, so the whole input must match: prefix 1 to 4 digits, serial
     * exactly 9 digits, code exactly 16 upper-case letters or digits.
     */
    companion object {
        private val PREFIX = Regex("^[0-9]{1,4}$")
        private val SERIAL = Regex("^[0-9]{9}$")
        private val CODE = Regex("^[A-Z0-9]{16}$")
    }
}
