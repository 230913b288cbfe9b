/*
 * Immutable view state for the auto-renewal UI, with every field defaulting to hidden or empty.
 */
package app.purchase

data class AutoRenewalViewState(
    val isCheckboxVisible: Boolean = false,
    val isDescriptionVisible: Boolean = false,
    val descriptionText: String = ""
)
