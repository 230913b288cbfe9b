/*
 * Wraps the applyPartnerDiscount result; toString labels it with the short name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class ApplyPartnerDiscountData(
    val applyPartnerDiscount: ApplyPartnerDiscount,
) : Mutation.Data {
    override fun toString(): String = "Data(applyPartnerDiscount=$applyPartnerDiscount)"
}
