/*
 * Casts each LiveData value to Boolean: mode 0 shows the button's loading state only when true,
 * and other modes set its enabled flag.
 */
package app.purchase

import app.binding.VoucherCodeInputBinding

class LoadingStateObserver(val binding: VoucherCodeInputBinding, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                if (value as Boolean) binding.loadingButton.showLoading()
            }
            else -> {
                binding.loadingButton.isEnabled = value as Boolean
            }
        }
    }
}
