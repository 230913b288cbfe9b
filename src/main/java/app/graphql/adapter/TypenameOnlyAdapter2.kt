package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.PayexPaymentProvider

/**
 * PayexPaymentProvider carries only __typename. No other field is read or written.
 */
sealed class TypenameOnlyAdapter2 {
  companion object : ResponseAdapter<PayexPaymentProvider> {
    private val KEYS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayexPaymentProvider {
      var typename: String? = null

      while (true) {
        when (reader.selectName(KEYS)) {
          0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException if __typename is absent.
      return PayexPaymentProvider(
        typename = typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayexPaymentProvider) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    }
  }
}
