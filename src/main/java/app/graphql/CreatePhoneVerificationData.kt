/*
 * Apollo mutation data wrapping the createPhoneVerification result. The wrapper field is non-null,
 * though each branch inside it may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation

data class CreatePhoneVerificationData(
    val createPhoneVerification: CreatePhoneVerification
) : Mutation.Data {
    override fun toString(): String = "Data(createPhoneVerification=$createPhoneVerification)"
}
