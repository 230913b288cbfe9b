package app.purchase

import base.BaseFragment

/**
 * The generated base of [BeforeYouRedeemFragment].
 */
abstract class ProductRenewalPending2 : BaseFragment()
