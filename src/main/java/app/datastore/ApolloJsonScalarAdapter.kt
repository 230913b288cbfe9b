/*
 * Converts the ApolloJsonScalar custom scalar to and from JSON by delegating to Apollo's
 * AnyAdapter, which works on the wrapped map.
 */
package app.datastore



import logging.AppLog

import no.talrebex.jalritia.model.ApolloJsonScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ApolloJsonScalarAdapter : Adapter<ApolloJsonScalar> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ApolloJsonScalar
    ) {
        AnyAdapter.toJson(writer, customScalarAdapters, value.map)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApolloJsonScalar {
        val map = AnyAdapter.fromJson(reader, customScalarAdapters)
        // A decoded value that is not a map, such as a list, number or null, becomes an empty map
        // and is logged instead of throwing.
        return ApolloJsonScalar(map as? Map<String, Any> ?: emptyMap<String, Any>().also {
            AppLog.logger.i("Could not cast incoming map to Map<String, Any>: $map")
        })
    }
}
