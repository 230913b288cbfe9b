package navigation

import app.purchase.VoucherCodeInputFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The submit action of the voucher code screen, launched in its view's scope: submits the entered code. */
class VoucherCodeSubmit(
    private val fragment: VoucherCodeInputFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.voucherViewModel.submitVoucher()
    }
}
