/*
 * Reads and writes the fields of a successful authentication: a jwt string and a user object. The
 * user object is handled by TypenameFragmentWithDeviceAdapter. toJson writes only the two fields
 * and no braces. AuthenticationResultUnionAdapter calls it directly, so these fields land in the
 * union's own object.
 */
package app.graphql.adapter

import app.graphql.AuthenticationResult
import app.graphql.TypenameFragmentWithDevice
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object AuthenticationResultAdapter : Adapter<AuthenticationResult> {
  /**
   * A name's position in this list is the index that selectName returns in fromJson: 0 for jwt, 1
   * for user.
   */
  val RESPONSE_NAMES = listOf("jwt", "user")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthenticationResult) {
    writer.name("jwt")
    StringAdapter.toJson(writer, customScalarAdapters, value.jwt)
    writer.name("user")
    TypenameFragmentWithDeviceAdapter.obj(true).toJson(writer, customScalarAdapters, value.user)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthenticationResult {
    var jwt: String? = null
    var user: TypenameFragmentWithDevice? = null
    while (true) {
      // Any result other than 0 or 1 ends the loop, so jwt and user may arrive in either order.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> jwt = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested user object, because TypenameFragmentWithDeviceAdapter
        // rewinds the reader after reading __typename.
        1 -> user = TypenameFragmentWithDeviceAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If jwt or user never appeared, !! throws NullPointerException rather than building a partial
    // result.
    return AuthenticationResult(
      jwt = jwt!!,
      user = user!!
    )
  }
}
