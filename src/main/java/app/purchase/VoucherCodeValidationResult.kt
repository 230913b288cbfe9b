/*
 * Holds a voucher code together with the product it maps to.
 */
package app.purchase

import no.talrebex.jalritia.model.Product

data class VoucherCodeValidationResult(val voucherCode: String, val productForVoucherCode: Product)
