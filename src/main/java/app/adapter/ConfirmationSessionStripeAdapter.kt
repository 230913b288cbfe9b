/*
 * Reads and writes the single redirectUrl field of a Stripe confirmation session. fromJson
 * collects it in a name-matching loop, and toJson writes it back under the same name.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


abstract class ConfirmationSessionStripeAdapter() {
  companion object : Adapter<OnConfirmationSessionStripe> {
    val RESPONSE_NAMES: List<String> = listOf(
      "redirectUrl"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnConfirmationSessionStripe {
      var _redirectUrl: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A repeated redirectUrl overwrites the earlier value.
          0 -> _redirectUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If redirectUrl never appeared, the !! throws NullPointerException instead of building the
      // object.
      return OnConfirmationSessionStripe(
        redirectUrl = _redirectUrl!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnConfirmationSessionStripe
    ) {
      writer.name("redirectUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.redirectUrl)
    }
  }
}
