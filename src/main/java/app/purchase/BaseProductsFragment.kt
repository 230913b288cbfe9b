package app.purchase

import base.BaseFragment

/**
 * The generated base of [ProductsFragment].
 */
abstract class BaseProductsFragment : BaseFragment()
