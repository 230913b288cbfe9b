/*
 * Wraps a PartnerId2 id; partnerId2 is only another name for it.
 */
package app.adapter

import app.input.PartnerId2

data class DiscountPartner(
    val id: PartnerId2,
) {
    val partnerId2: PartnerId2 get() = id
}
