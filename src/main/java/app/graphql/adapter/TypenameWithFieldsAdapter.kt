/*
 * Decodes a replace-payment-method result in two passes: read __typename, rewind, then let
 * FragmentHelpers read the whole object again for the payment-setup-session fields. Writing
 * mirrors this, putting the type name first and then the fragment's fields into the same object.
 */
package app.graphql.adapter

import app.adapter.FragmentHelpers
import app.graphql.ReplacePaymentMethod
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object TypenameWithFieldsAdapter : Adapter<ReplacePaymentMethod> {

  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReplacePaymentMethod {
    // The !! below makes __typename required; a missing key throws NullPointerException, after the
    // rewind has already happened.
    var typeName: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Go back to the start of the object so the fragment adapter reads it again.
    reader.rewind()

    return ReplacePaymentMethod(
      typeName = typeName!!,
      paymentSetupSessionFields = FragmentHelpers.fromJson(reader, customScalarAdapters)
    )
  }

  /**
   * No obj() wrapper is applied to FragmentHelpers, so its fields are written beside __typename
   * rather than nested.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReplacePaymentMethod) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    value.paymentSetupSessionFields.let{
        FragmentHelpers.RESPONSE_NAMES.let { names -> FragmentHelpers.toJson(writer, customScalarAdapters, it) }
    }

  }
}
