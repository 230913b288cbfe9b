package purchase

/**
 * What the purchase button does: pay the order, or retry creating it.
 */
enum class PurchaseButtonAction { COMPLETE_PURCHASE, RETRY }
