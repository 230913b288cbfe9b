package app.purchase

import base.BaseFragment

/**
 * The generated base of [VoucherCodeValidFragment].
 */
abstract class VoucherCodeValidFragmentBase : BaseFragment()
