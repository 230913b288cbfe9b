package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.ConfirmEmailData
import app.graphql.EmailConfirmation2

object ConfirmEmailMutationAdapter : a_2<ConfirmEmailData> {
    val RESPONSE_NAMES: List<String> = listOf("confirmEmail")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: ConfirmEmailData) {
        writer.p0("confirmEmail")
        // Reader and writer both pass true with the same inner adapter.
        c_2.b(EmailConfirmationAdapter, true)
                .a(writer, customScalarAdapters, value.confirmEmail)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): ConfirmEmailData {
        var confirmEmail: EmailConfirmation2? = null
        // The loop stops on any index other than 0.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            confirmEmail = c_2.b(EmailConfirmationAdapter, true)
                    .b(reader, customScalarAdapters)
        }
        // confirmEmail is required; absence throws NullPointerException.
        return ConfirmEmailData(
                confirmEmail = confirmEmail!!
        )
    }
}
