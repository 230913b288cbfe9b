/*
 * Converts one price-matrix step between Apollo's JSON stream and MatrixStep, reading and writing
 * only the fields of an object the caller has already opened. fromJson collects fields in whatever
 * order they arrive and builds the step once the names run out. toJson writes them back in
 * RESPONSE_NAMES order.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MatrixStepAdapter : Adapter<MatrixStep> {
    val RESPONSE_NAMES = listOf("type", "price", "quantity", "minutes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MatrixStep {
        var type: String? = null
        var price: Double? = null
        var quantity: Int? = null
        var minutes: Int? = null
        while (true) {
            // selectName matches the next name against RESPONSE_NAMES, so each branch index is
            // that name's position in the list, and any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> quantity = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> minutes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // type and price are required: if either never arrived, its !! throws
        // NullPointerException, while an absent quantity or minutes simply stays null.
        return MatrixStep(type = type!!, price = price!!, quantity = quantity, minutes = minutes)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MatrixStep) {
        writer.name("type")
        StringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("price")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("quantity")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.quantity)
        writer.name("minutes")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.minutes)
    }
}
