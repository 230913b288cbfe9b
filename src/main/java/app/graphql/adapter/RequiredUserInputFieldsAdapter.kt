/*
 * Converts the data object that holds requiredUserInputFields. The nested object is delegated to
 * EmailAdapter through obj(false), which opens and closes that object around EmailAdapter's single
 * email field without buffering it.
 */
package app.graphql.adapter

import app.graphql.RequiredUserInputFields
import app.graphql.RequiredUserInputFieldsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RequiredUserInputFieldsAdapter : Adapter<RequiredUserInputFieldsData> {
    val RESPONSE_NAMES: List<String> = listOf("requiredUserInputFields")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequiredUserInputFieldsData) {
        writer.name("requiredUserInputFields")
        EmailAdapter.obj(false).toJson(writer, customScalarAdapters, value.requiredUserInputFields)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequiredUserInputFieldsData {
        var requiredUserInputFields: RequiredUserInputFields? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            requiredUserInputFields = EmailAdapter.obj(false).fromJson(reader, customScalarAdapters)
        }
        // The field is required: if the key never appears, !! throws NullPointerException, and
        // there is no nullable() wrapper, so JSON null is not mapped to Kotlin null.
        return RequiredUserInputFieldsData(
                requiredUserInputFields = requiredUserInputFields!!
        )
    }
}
