/*
 * Reads and writes the required boolean returned by the email-confirmation request mutation.
 */
package app.graphql.adapter

import app.graphql.EmailConfirmationRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object RequestEmailConfirmationAdapter : Adapter<EmailConfirmationRequest> {

  private val RESPONSE_NAMES = listOf("requestEmailConfirmation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmailConfirmationRequest {
    // An absent key leaves this null, and the !! below throws. BooleanAdapter also rejects a JSON
    // null, so parsing succeeds only with an explicit true or false.
    var requestEmailConfirmation: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> requestEmailConfirmation = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return EmailConfirmationRequest(
      requestEmailConfirmation!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EmailConfirmationRequest) {
    writer.name("requestEmailConfirmation")
    // Only the name and value are written here; the enclosing braces come from whoever calls this
    // method.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.requestEmailConfirmation)

  }
}
