package purchasing

/**
 * The partner discount buttons: details (the partner's terms accepted) and verify.
 */
data class ButtonState(val detailsButtonEnabled: Boolean, val verifyButtonEnabled: Boolean)
