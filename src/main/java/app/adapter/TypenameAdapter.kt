/*
 * Converts an object carrying only __typename between JSON and OnChargeCompleted using companion
 * functions. fromJson reads the name through StringAdapter, and toJson writes the stored
 * __typename back, so the value is kept exactly as received.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


@Suppress("name_shadowing")
abstract class TypenameAdapter : Adapter<OnChargeCompleted> {
    companion object {
        val TYPENAME_RESPONSE_NAMES = listOf("__typename")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnChargeCompleted {
            var typename: String? = null
            while (true) {
                when (reader.selectName(TYPENAME_RESPONSE_NAMES)) {
                    0 -> {
                        typename = StringAdapter.fromJson(reader, customScalarAdapters) as String?
                    }
                    else -> break
                }
            }
            // If the object had no __typename field, !! throws NullPointerException.
            return OnChargeCompleted(__typename = typename!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnChargeCompleted) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
    }
}
