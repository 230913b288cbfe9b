/*
 * Maps the response data holding checkPaymentCompletion to CheckPaymentCompletionData and back. It
 * hands the nested object to AsyncProcessAdapter wrapped by obj(true), which handles that object's
 * braces and reads it in full before the inner adapter sees it.
 */
package app.graphql.adapter

import app.graphql.CheckPaymentCompletion
import app.graphql.CheckPaymentCompletionData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CheckPaymentCompletionAdapter : Adapter<CheckPaymentCompletionData> {

    val RESPONSE_NAMES = listOf(
        "checkPaymentCompletion",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckPaymentCompletionData {
        var checkPaymentCompletion: CheckPaymentCompletion? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An absent field leaves this null, and the build below then throws
                // NullPointerException.
                0 -> checkPaymentCompletion = AsyncProcessAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CheckPaymentCompletionData(
            checkPaymentCompletion = checkPaymentCompletion!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckPaymentCompletionData) {
        writer.name("checkPaymentCompletion")
        // Writing uses the same wrapper, so the output nests an object under the field name.
        AsyncProcessAdapter.obj(true).toJson(writer, customScalarAdapters, value.checkPaymentCompletion)
    }
}
