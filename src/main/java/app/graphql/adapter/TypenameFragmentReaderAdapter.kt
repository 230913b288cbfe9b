/*
 * Builds OnOrderSubscriptionFields from an object's __typename plus the subscription order fields
 * read by SubscriptionOrderFieldsAdapter. The adapter is the sealed class's companion, so the
 * class name itself serves as the Adapter. fromJson reads __typename, rewinds, and lets the
 * fragment adapter read the whole object. toJson writes __typename and then the fragment's fields
 * into the same object.
 */
package app.graphql.adapter

import app.adapter.SubscriptionOrderFieldsAdapter
import app.graphql.OnOrderSubscriptionFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class TypenameFragmentReaderAdapter {
  companion object : Adapter<OnOrderSubscriptionFields> {
    private val KEYS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnOrderSubscriptionFields {
      var typename: String? = null

      while (true) {
        when (reader.selectName(KEYS)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      // A missing __typename throws NullPointerException at typename!!, after the fragment read
      // has finished.
      return OnOrderSubscriptionFields(
        subscriptionOrderFields = SubscriptionOrderFieldsAdapter.fromJson(reader, customScalarAdapters),
        typename = typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnOrderSubscriptionFields) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      SubscriptionOrderFieldsAdapter.toJson(writer, customScalarAdapters, value.subscriptionOrderFields)
    }
  }
}
