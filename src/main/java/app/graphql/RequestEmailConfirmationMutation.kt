package app.graphql

import D4.A_2
import D4.c_2
import D4.m_2
import D4.y_2
import H4.e_2
import app.graphql.adapter.RequestEmailConfirmationAdapter

/**
 * The email is non-null and always written as $email.
 */
data class RequestEmailConfirmationMutation(
    val email: String
) : y_2 {
    override fun a(): A_2 =
        c_2.b(RequestEmailConfirmationAdapter, false)
    override fun b() =
        "b118b5593fa28b8b651561c744ad3cef4e7970999dcc238e9c5a1ae3ce504d7a"
    /**
     * No selection set: the mutation returns a scalar.
     */
    override fun c() =
        "mutation RequestEmailConfirmation(\$email: String!) { requestEmailConfirmation(email: \$email) }"

    override fun d(
        writer: e_2,
        customScalarAdapters: m_2
    ) {
        writer.p0("email")
        c_2.a.a(writer, customScalarAdapters, email)
    }

    override fun e() = "RequestEmailConfirmation"
}
