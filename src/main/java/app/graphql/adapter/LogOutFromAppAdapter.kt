/*
 * Maps the mutation result holding the optional Boolean logOutFromApp to LogOutFromApp and back.
 */
package app.graphql.adapter

import app.graphql.LogOutFromApp
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LogOutFromAppAdapter : Adapter<LogOutFromApp> {

    val RESPONSE_NAMES = listOf(
        "logOutFromApp",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogOutFromApp {
        var logOutFromApp: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableBooleanAdapter turns JSON null into Kotlin null. Unlike most adapters
                // here, nothing is asserted afterwards, so a missing field also yields null
                // instead of throwing.
                0 -> logOutFromApp = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return LogOutFromApp(
            logOutFromApp = logOutFromApp
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogOutFromApp) {
        writer.name("logOutFromApp")
        // A null value is written as JSON null, so the field is present in every output.
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.logOutFromApp)
    }
}
