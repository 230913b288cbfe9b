/*
 * Maps a remote discount result into a Discount, choosing absolute or relative by the amount's
 * GraphQL typename and wrapping the partner id when one is present.
 */
package no.talrebex.jalritia.model

import app.adapter.DiscountFields

data class Discount(
        val discountType : DiscountType,
        val discountAmount : Double,
        val totalAmountDiscounted : Double,
        val code: String?,
        val partnerId: PartnerId?
) {

    companion object {

        fun from(remoteDiscount : DiscountFields) : Discount {

            var type: DiscountType = DiscountType.ABSOLUTE
            var amount = 0.toDouble()

            // Any other typename keeps the ABSOLUTE default with amount 0.0, and a matching
            // typename whose sub-object is null throws on !!.
            when (remoteDiscount.discountAmount.__typename) {
                "AbsoluteDiscountAmount" -> {
                    type = DiscountType.ABSOLUTE
                    amount = remoteDiscount.discountAmount.absoluteDiscount!!.amount
                }
                "RelativeDiscountAmount" -> {
                    type = DiscountType.RELATIVE
                    amount = remoteDiscount.discountAmount.relativeDiscount!!.amount
                }
            }

            val partner = remoteDiscount.partner

            // No partner, or no partnerId2, gives a null partnerId.
            val validatedPartnerId = partner?.partnerId2?.let {
                PartnerId.from(it)
            }

            return Discount(type, amount, remoteDiscount.totalAmountDiscounted, remoteDiscount.code, validatedPartnerId)

        }

    }
}
