package app.graphql.adapter

import app.adapter.SubscriptionOrderFieldsAdapter
import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.OnOrderSubscriptionFields

/**
 * OnOrderSubscriptionFields is __typename plus the fields SubscriptionOrderFieldsAdapter reads
 * from the same object.
 */
sealed class TypenameFragmentReaderAdapter {
  companion object : ResponseAdapter<OnOrderSubscriptionFields> {
    private val KEYS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnOrderSubscriptionFields {
      var typename: String? = null

      while (true) {
        when (reader.selectName(KEYS)) {
          0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      // subscriptionOrderFields is read first, from the rewound reader. typename!! then throws if
      // __typename was absent.
      return OnOrderSubscriptionFields(
        subscriptionOrderFields = SubscriptionOrderFieldsAdapter.read(reader, customScalarAdapters),
        typename = typename!!
      )
    }

    /**
     * The fragment's fields follow __typename in the same object, mirroring how fromJson reads
     * them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnOrderSubscriptionFields) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      SubscriptionOrderFieldsAdapter.write(writer, customScalarAdapters, value.subscriptionOrderFields)
    }
  }
}
