/*
 * Reads and writes the optional featureToggles field of the response data through
 * FeatureToggleAdapter. The obj() wrapper handles the enclosing JSON object, and nullable() maps a
 * JSON null to a null FeatureToggles and back.
 */
package app.graphql.adapter

import app.graphql.FeatureToggles
import app.graphql.FeatureTogglesData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object FeatureTogglesAdapter : Adapter<FeatureTogglesData> {
    val RESPONSE_NAMES = listOf("featureToggles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureTogglesData {
        var featureToggles: FeatureToggles? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> featureToggles = FeatureToggleAdapter.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // featureToggles is never forced here, so both an explicit null and an absent field
        // produce data whose featureToggles is null, with no exception.
        return FeatureTogglesData(
            featureToggles = featureToggles
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FeatureTogglesData
    ) {
        writer.name("featureToggles")
        // nullable() writes a JSON null when value.featureToggles is null, so the name written
        // above is always followed by a value.
        FeatureToggleAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.featureToggles)
    }
}
