package app.purchase

import base.BaseFragment

/**
 * The generated base of [ProductDetailsFragment].
 */
abstract class ProductRenewalScheduled2 : BaseFragment()
