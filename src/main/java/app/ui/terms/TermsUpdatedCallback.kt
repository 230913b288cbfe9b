/*
 * Runs when invoked with optional data. Kinds 0 to 5 only refresh the view model's state.
 */
package app.ui.terms

import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel

class TermsUpdatedCallback(private val model : TermsUpdatedViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Any other kind expects a User or null: a null user or missing flag sets false, and
        // another type throws ClassCastException.
        when (kind) {
            0 -> model.updateState()
            1 -> {model.updateState()}
            2 -> {model.updateState()}
            3 -> {model.updateState()}
            4 -> {model.updateState()}
            5 -> {model.updateState()}
            else -> {model.thirdPartyChoice.value = (data as User?)?.agreedToSendDataToThirdParties ?: false}
        }
    }
}
