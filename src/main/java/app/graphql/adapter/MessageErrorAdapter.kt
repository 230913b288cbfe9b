/*
 * Reads the message field of an error object into UnknownError; the companion offers a read
 * function only.
 */
package app.graphql.adapter

import app.graphql.UnknownError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader

interface MessageErrorAdapter : Adapter<UnknownError> {
    companion object {
        val RESPONSE_NAMES = listOf("message")

        /**
         * message is read with NullableStringAdapter and never forced, so both a JSON null and an
         * absent field give an UnknownError whose message is null.
         */
        internal fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnknownError {
            var message: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = NullableStringAdapter.fromJson(
                        reader, customScalarAdapters)
                    else -> break
                }
            }

            return UnknownError(
                    message = message
            )
        }
    }
}
