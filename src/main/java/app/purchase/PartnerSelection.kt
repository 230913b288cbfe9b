package app.purchase

/**
 * What the partner discount button does for the current order: apply a discount, or revoke the one
 * that stands.
 */
enum class PartnerSelection { APPLY, REVOKE }
