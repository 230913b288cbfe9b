/*
 * Mutation result root holding a non-null verifyPhoneCodeAndAuthenticate result; toString prints
 * it under the shorter label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation


data class VerifyPhoneData(
    val verifyPhoneCodeAndAuthenticate: VerifyPhoneCodeAndAuthenticate,
) : Mutation.Data {
    override fun toString(): String = "Data(verifyPhoneCodeAndAuthenticate=$verifyPhoneCodeAndAuthenticate)"
}
