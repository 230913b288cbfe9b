/*
 * Reads and writes an optional intercomSettings value as a custom JSON scalar. Its adapter is
 * looked up by JsonScalarKey in customScalarAdapters on every call.
 */
package app.graphql.adapter

import app.graphql.IntercomSettingsData
import app.input.JsonScalarKey
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import no.talrebex.jalritia.model.ApolloJsonScalar

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object IntercomSettingsAdapter : Adapter<IntercomSettingsData> {

  private val RESPONSE_NAMES = listOf("intercomSettings")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IntercomSettingsData {
    var intercomSettings: ApolloJsonScalar? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The lookup fails if no adapter is registered for JsonScalarKey, so the client must be
        // configured with one before this response is parsed. nullable() turns a JSON null into
        // null.
        0 -> intercomSettings = customScalarAdapters.responseAdapterFor<ApolloJsonScalar>(JsonScalarKey).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return IntercomSettingsData(
      intercomSettings = intercomSettings
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IntercomSettingsData) {
    writer.name("intercomSettings")
    // Writing uses the same registered adapter as reading, so a value goes through one conversion
    // in each direction.
    customScalarAdapters.responseAdapterFor<ApolloJsonScalar>(JsonScalarKey).nullable().toJson(writer, customScalarAdapters, value.intercomSettings)

  }
}
