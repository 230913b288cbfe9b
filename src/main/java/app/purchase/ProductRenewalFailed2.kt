package app.purchase

import base.BaseFragment

/**
 * The generated base of [BeforeYouPayFragment].
 */
abstract class ProductRenewalFailed2 : BaseFragment()
