/*
 * Converts a trip object to and from OnTrip in two passes over the same JSON object. First only
 * __typename is read, then the reader is rewound and RentalAdapter reads its own fields from that
 * same object. toJson mirrors this by writing __typename and letting RentalAdapter add its fields
 * to the same open object, so they sit beside __typename instead of in a nested object.
 */
package app.adapter

import app.graphql.OnTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Convert graphql
 */
abstract class OnTripAdapter : Adapter<OnTrip> {

    companion object {
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTrip {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    else -> break
                }
            }
            // Rewind so the nested adapter reads the same object from its start
            reader.rewind()
            val rental = RentalAdapter.fromJson(reader, customScalarAdapters)
            // __typename must have been read before this point, or typename!! throws.
            return OnTrip(
                __typename = typename!!,
                rental
            )
        }
        /**
         * __typename is the only listed name, so index 0 is the only branch that stores a value.
         */
        val RESPONSE_NAMES = listOf("__typename")

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTrip) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            RentalAdapter.toJson(writer, customScalarAdapters, value.tripFields)
        }
    }
}
