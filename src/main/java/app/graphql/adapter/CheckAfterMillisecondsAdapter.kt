/*
 * Reads and writes the single integer field checkAfterMilliseconds of an
 * OnAsyncProcessCompletionPending. The functions sit in the companion and are called without an
 * instance. They handle only the field, not the surrounding braces, so the caller must already
 * have the object open.
 */
package app.graphql.adapter

import app.graphql.OnAsyncProcessCompletionPending
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class CheckAfterMillisecondsAdapter : Adapter<OnAsyncProcessCompletionPending> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "checkAfterMilliseconds",
        )

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessCompletionPending {
            var checkAfterMilliseconds: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> checkAfterMilliseconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing checkAfterMilliseconds throws NullPointerException; if it appears twice,
            // the last value wins.
            return OnAsyncProcessCompletionPending(
                checkAfterMilliseconds!!
            )
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnAsyncProcessCompletionPending) {
            writer.name("checkAfterMilliseconds")
            IntAdapter.toJson(writer, customScalarAdapters, value.checkAfterMilliseconds)
        }
    }
}
