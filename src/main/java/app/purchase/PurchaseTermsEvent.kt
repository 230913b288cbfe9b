package app.purchase

import purchase.RedemptionNavigationEvent

/** Which terms the before-you-redeem screen opens. */
enum class PurchaseTermsType { TERMS_OF_PURCHASE }

/** Opens the terms of purchase from the before-you-redeem screen. */
class PurchaseTermsEvent : RedemptionNavigationEvent()
