/*
 * Converts the configuration object, whose only field is a nullable flag, between JSON and
 * ConfigurationData.
 */
package app.graphql.adapter

import app.graphql.ConfigurationData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** The system's configuration { showAgreedToSendDataToThirdPartiesCheckbox }. */
object ConfigurationDataAdapter : Adapter<ConfigurationData> {
  private val RESPONSE_NAMES = listOf("showAgreedToSendDataToThirdPartiesCheckbox")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationData {
    var show: Boolean? = null
    // Reads the flag while selectName returns 0 and stops at any other result.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      show = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
    }
    // A missing field and a JSON null both leave the flag null, so callers cannot tell them apart.
    return ConfigurationData(show)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConfigurationData) {
    writer.name("showAgreedToSendDataToThirdPartiesCheckbox")
    // Always writes the field, as JSON null when it is unset.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.showAgreedToSendDataToThirdPartiesCheckbox)
  }
}
