package app.graphql

import app.input.CreatePhoneVerificationInput
import app.graphql.adapter.CreatePhoneVerificationAdapter
import app.input.SponsorAdapter

/**
 * Create a phone verification
 */
data class CreatePhoneVerificationMutation(
    val input: CreatePhoneVerificationInput
) : D4.y_2 {


    override fun a(): D4.A_2 = D4.c_2.b(CreatePhoneVerificationAdapter, false)


    override fun b(): String = "51106e1abbb8a759086a78e921e0c8e1e65c8ddd78f2159742b80b1a562d4e9f"

    /**
     * The result is one of three types; __typename tells PhoneVerification, PhoneVerificationError
     * and PhoneVerificationRateLimit apart.
     */
    override fun c(): String =
        "mutation CreatePhoneVerification(\$input: CreatePhoneVerificationInput!) { createPhoneVerification(input: \$input) { __typename ... on PhoneVerification { sid to } ... on PhoneVerificationError { errorCode message } ... on PhoneVerificationRateLimit { message ttl } } }"


    override fun e(): String = "CreatePhoneVerification"


    override fun d(writer: H4.e_2, customScalarAdapters: D4.m_2) {


        // The key must match \$input in c(). The variable is non-null, so it is always written.
        writer.p0("input")
        D4.c_2.b(SponsorAdapter.createPhoneVerificationInputAdapter, false).a(writer, customScalarAdapters, input)
    }



}
