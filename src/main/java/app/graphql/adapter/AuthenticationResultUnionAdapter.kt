/*
 * Decodes a union-typed response into VerifyPhoneCodeAndAuthenticate. It reads __typename first,
 * then rewinds and gives the same object to the matching branch adapter:
 * AuthenticationResultAdapter for "SuccessfulAuthentication", or ErrorAdapter3 for
 * "PhoneVerificationError". A branch field stays null unless its type matched. Writing reverses
 * this: it emits __typename and then the fields of any non-null branch into the same object.
 */
package app.graphql.adapter

import app.graphql.AuthenticationResult
import app.graphql.OnPhoneVerificationError
import app.graphql.VerifyPhoneCodeAndAuthenticate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object AuthenticationResultUnionAdapter : Adapter<VerifyPhoneCodeAndAuthenticate> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyPhoneCodeAndAuthenticate) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Branch fields are written flat beside __typename, not under a nested name, which is where
    // fromJson reads them back from.
    value.authenticationResult?.let { AuthenticationResultAdapter.toJson(writer, customScalarAdapters, it) }
    value.onPhoneVerificationError?.let { ErrorAdapter3.writeError(writer, customScalarAdapters, it) }
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyPhoneCodeAndAuthenticate {
    var typename: kotlin.String? = null
    // The loop ends at the first selectName result other than 0; if __typename repeats, the last
    // value wins.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Without __typename no branch can be chosen, so decoding stops with IllegalStateException.
    if (typename == null) error("__typename was not found")
    var authenticationResult: AuthenticationResult? = null
    if (possibleTypes("SuccessfulAuthentication").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
      // The typename loop has already moved past part of the object, so rewind returns to its
      // start and the branch adapter sees every field.
      reader.rewind()
      authenticationResult = AuthenticationResultAdapter.fromJson(reader, customScalarAdapters)
    }
    var onPhoneVerificationError: OnPhoneVerificationError? = null
    // Each branch check runs on its own. For example, a typename of "PhoneVerificationError"
    // matches only here, so authenticationResult stays null.
    if (possibleTypes("PhoneVerificationError").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPhoneVerificationError = ErrorAdapter3.readError(reader, customScalarAdapters)
    }
    return VerifyPhoneCodeAndAuthenticate(
      typename = typename,
      authenticationResult = authenticationResult,
      onPhoneVerificationError = onPhoneVerificationError
    )
  }
}
