package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.RequiredUserInputFields

object EmailAdapter : a_2<RequiredUserInputFields> {
    val RESPONSE_NAMES: List<String> = listOf("email")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: RequiredUserInputFields) {
        writer.p0("email")
        // Serialized with the same c_2.f used on read, so the Boolean round-trips.
        c_2.f.a(writer, customScalarAdapters, value.email)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): RequiredUserInputFields {
        var email: Boolean? = null
        // The loop ends on any index other than 0.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            email = c_2.f.b(reader, customScalarAdapters)
        }
        // email is required; absence throws NullPointerException.
        return RequiredUserInputFields(
                email = email!!
        )
    }
}
