/*
 * Holds the registration fee warning text and whether it is shown.
 */
package app.purchase

data class RegistrationFeeWarningViewState(
    val isVisible: Boolean,
    val warningText: String
)
