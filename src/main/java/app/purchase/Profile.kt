package app.purchase

import base.BaseFragment

/**
 * The generated base of [VoucherCodeInputFragment].
 */
abstract class Profile : BaseFragment()
