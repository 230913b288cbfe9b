/*
 * Reads and writes the PhoneVerification branch, two required strings sid and to.
 * PhoneVerificationResultAdapter calls these companion functions after rewinding onto the same
 * JSON object.
 */
package app.graphql.adapter

import app.graphql.OnPhoneVerification
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class SmsRequestAdapter : Adapter<OnPhoneVerification> {
  companion object {
    val RESPONSE_NAMES = listOf("sid", "to")

    fun readPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoneVerification {
      var sid: String? = null
      var to: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> to = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either key is missing, the !! throws a NullPointerException, so both must be present in
      // the response.
      return OnPhoneVerification(
          sid = sid!!,
          to = to!!
      )
    }

    /**
     * Only the two fields are written here; the braces and __typename come from the calling
     * adapter.
     */
    fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoneVerification) {
      writer.name("sid")
      StringAdapter.toJson(writer, customScalarAdapters, value.sid)
      writer.name("to")
      StringAdapter.toJson(writer, customScalarAdapters, value.to)
    }
  }
}
