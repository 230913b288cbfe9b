/*
 * Reads and writes a PayexPaymentProvider that carries nothing but its __typename. The adapter is
 * the sealed class's companion, so the class name serves as the Adapter. fromJson keeps only
 * __typename, and toJson writes it back.
 */
package app.graphql.adapter

import app.graphql.PayexPaymentProvider
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class TypenameOnlyAdapter2 {
  companion object : Adapter<PayexPaymentProvider> {
    private val KEYS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayexPaymentProvider {
      var typename: String? = null

      while (true) {
        when (reader.selectName(KEYS)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename is required, so an object without it throws NullPointerException at typename!!.
      return PayexPaymentProvider(
        typename = typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayexPaymentProvider) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    }
  }
}
