package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.RequiredUserInputFields
import app.graphql.RequiredUserInputFieldsData

object RequiredUserInputFieldsAdapter : a_2<RequiredUserInputFieldsData> {
    val RESPONSE_NAMES: List<String> = listOf("requiredUserInputFields")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: RequiredUserInputFieldsData) {
        writer.p0("requiredUserInputFields")
        // Reader and writer both pass false for the same adapter, keeping the two directions
        // symmetric.
        c_2.b(EmailAdapter, false).a(writer, customScalarAdapters, value.requiredUserInputFields)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): RequiredUserInputFieldsData {
        var requiredUserInputFields: RequiredUserInputFields? = null
        // A repeated key keeps the last value read.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            requiredUserInputFields = c_2.b(EmailAdapter, false).b(reader, customScalarAdapters)
        }
        // Unlike several sibling mutations, this field is required; a missing value throws
        // NullPointerException.
        return RequiredUserInputFieldsData(
                requiredUserInputFields = requiredUserInputFields!!
        )
    }
}
