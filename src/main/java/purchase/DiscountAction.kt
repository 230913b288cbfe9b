package purchase

/**
 * What the discount code button does: apply the entered code or revoke the applied one.
 */
enum class DiscountAction { UNDEFINED, APPLY, REVOKE }
