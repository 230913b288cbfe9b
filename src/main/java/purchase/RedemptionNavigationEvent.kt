package purchase

/**
 * Where the before-you-redeem screen goes next.
 */
abstract class RedemptionNavigationEvent

/** The voucher is redeemed: onboarding continues. */
object AfterRedeemContinue : RedemptionNavigationEvent()
