/*
 * Converts the data root of a replacePaymentMethod mutation, which is a single required object
 * handled by TypenameWithFieldsAdapter. The obj(true) wrapper opens and closes that object and
 * buffers it before the inner adapter runs. The same wrapper is used in both directions, so the
 * written and read shapes match.
 */
package app.graphql.adapter

import app.graphql.ReplacePaymentMethod
import app.graphql.ReplacePaymentMethodData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ReplacePaymentMethodAdapter : Adapter<ReplacePaymentMethodData> {

    val RESPONSE_NAMES = listOf(
        "replacePaymentMethod",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReplacePaymentMethodData {
        var replacePaymentMethod: ReplacePaymentMethod? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> replacePaymentMethod = TypenameWithFieldsAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without replacePaymentMethod leaves the variable null, and the !! throws a
        // NullPointerException.
        return ReplacePaymentMethodData(
            replacePaymentMethod = replacePaymentMethod!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReplacePaymentMethodData) {
        writer.name("replacePaymentMethod")
        TypenameWithFieldsAdapter.obj(true).toJson(writer, customScalarAdapters, value.replacePaymentMethod)
    }
}
