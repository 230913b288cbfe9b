package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.UpdateLegalConsents
import app.graphql.UpdateLegalConsentsData

object UpdateLegalConsentsMutationAdapter : a_2<UpdateLegalConsentsData> {
    val RESPONSE_NAMES: List<String> = listOf("updateLegalConsents")

    override fun a(
        writer: e_2,
        customScalarAdapters: m_2,
        value: UpdateLegalConsentsData
    ) {
        writer.p0("updateLegalConsents")
        // The outer c_2.a wrapper is used in both directions, and the result field stays nullable.
        c_2.a(c_2.b(LegalConsentAdapter, true))
            .a(writer, customScalarAdapters, value.updateLegalConsents)
    }

    override fun b(
        reader: d_2,
        customScalarAdapters: m_2
    ): UpdateLegalConsentsData {
        var updateLegalConsents: UpdateLegalConsents? = null
        // The loop stops on any index other than 0.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            updateLegalConsents = c_2.a(c_2.b(LegalConsentAdapter, true))
                .b(reader, customScalarAdapters)
        }
        // No !! here, so an absent or null field yields null instead of throwing.
        return UpdateLegalConsentsData(
            updateLegalConsents = updateLegalConsents
        )
    }
}
