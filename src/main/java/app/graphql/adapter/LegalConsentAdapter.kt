package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.adapter.AccountAdapter
import app.graphql.UpdateLegalConsents

/**
 * The field is spelled typeName here, unlike typename in the sibling adapters, so copied code must
 * keep this spelling.
 */
object LegalConsentAdapter : a_2<UpdateLegalConsents> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: UpdateLegalConsents) {
        writer.p0("__typename")
        c_2.a.a(writer, customScalarAdapters, value.typeName)

        AccountAdapter.writeAccount(writer, customScalarAdapters, value.userFields)
    }

    /**
     * The account fields are read only after the typename loop, from the same reader.
     */
    override fun b(reader: d_2, customScalarAdapters: m_2): UpdateLegalConsents {
        var typeName: String? = null
        while (reader.g0(RESPONSE_NAMES) == 0) {
            typeName = c_2.a.b(reader, customScalarAdapters)
        }
        reader.h0() // rewind to read the fragment fields
        val _fragmentUserFields = AccountAdapter.readAccount(reader, customScalarAdapters)
        // typeName is required; absence throws NullPointerException.
        return UpdateLegalConsents(
                userFields = _fragmentUserFields,
                typeName = typeName!!
        )
    }
}
