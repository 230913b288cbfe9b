package mainscreen

import no.talrebex.jalritia.model.VoucherCode

/** Opens onboarding to redeem this voucher code. */
data class RedeemVoucherDestination(val code: VoucherCode) : MainDestination() {
    val voucherCode: String get() = code.value
}
