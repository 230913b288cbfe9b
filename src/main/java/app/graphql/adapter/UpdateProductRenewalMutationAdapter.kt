package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.UpdateProductRenewal
import app.graphql.UpdateProductRenewalData

object UpdateProductRenewalMutationAdapter : a_2<UpdateProductRenewalData> {
    val RESPONSE_NAMES: List<String> = listOf("updateProductRenewal")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: UpdateProductRenewalData) {
        writer.p0("updateProductRenewal")
        // Wrapped with the same arguments as on read, keeping both directions symmetric.
        c_2.b(ProductRenewalAdapter, true).a(writer, customScalarAdapters,
                value.updateProductRenewal)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): UpdateProductRenewalData {
        var updateProductRenewal: UpdateProductRenewal? = null
        // The loop ends on any index other than 0, and a repeated key keeps the last value.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            updateProductRenewal = c_2.b(ProductRenewalAdapter, true)
                    .b(reader, customScalarAdapters)
        }
        // updateProductRenewal is required; absence throws NullPointerException.
        return UpdateProductRenewalData(
                updateProductRenewal = updateProductRenewal!!
        )
    }
}
