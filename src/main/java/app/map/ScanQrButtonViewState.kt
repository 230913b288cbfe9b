/*
 * Visibility, enabled state and action of the scan QR button.
 */
package app.map

data class ScanQrButtonViewState(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val action: ScanQrButtonAction
)
