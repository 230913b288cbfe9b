/*
 * Maps the single email flag of RequiredUserInputFields between JSON and Kotlin.
 * RequiredUserInputFieldsAdapter calls it through obj(false), which opens and closes the
 * surrounding object, so these methods handle only the field itself.
 */
package app.graphql.adapter

import app.graphql.RequiredUserInputFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmailAdapter : Adapter<RequiredUserInputFields> {
    val RESPONSE_NAMES: List<String> = listOf("email")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequiredUserInputFields) {
        writer.name("email")
        // Serialized with the same BooleanAdapter used on read, so the Boolean round-trips.
        BooleanAdapter.toJson(writer, customScalarAdapters, value.email)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequiredUserInputFields {
        var email: Boolean? = null
        // With one response name, the loop ends as soon as selectName returns anything other than
        // 0; a repeated email key keeps the last value.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            email = BooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        return RequiredUserInputFields(
                email!!
        )
    }
}
