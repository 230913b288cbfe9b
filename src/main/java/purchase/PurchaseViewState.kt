package purchase

import messages.AlertMessage
import ui.ViewVisibility

/**
 * The discount code field of the checkout: the field, its input, the button label and state, and
 * whether the applied code is shown for revoking.
 */
data class PurchaseViewState(
    val isVisible: Boolean,
    val isInputEnabled: Boolean,
    val discountVisibility: ViewVisibility,
    val buttonText: AlertMessage,
    val isApplyEnabled: Boolean,
    val isLoading: Boolean,
    val isApplied: Boolean
)
