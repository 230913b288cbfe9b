/*
 * Reads and writes the User branch of a product-renewal result. It takes __typename, then rewinds
 * so AccountExtrasAdapter can read its fields from the same object into productRenewalFields.
 */
package app.graphql.adapter

import app.adapter.AccountExtrasAdapter
import app.graphql.OnUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class UserAdapter : Adapter<OnUser> {
  companion object {
    val RESPONSE_NAMES = listOf("__typename")

    fun readPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUser {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind is needed because the loop above may have passed fields that
      // AccountExtrasAdapter reads. It requires a buffered reader.
      reader.rewind()
      val productRenewalFields = AccountExtrasAdapter.readAccountExtras(reader, customScalarAdapters)

      return OnUser(
          productRenewalFields = productRenewalFields,
          typeName = __typename!!
      )
    }

    fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUser) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
      // The extra fields are written into the same object right after __typename.
      AccountExtrasAdapter.writeAccountExtras(writer, customScalarAdapters, value.productRenewalFields)
    }
  }
}
