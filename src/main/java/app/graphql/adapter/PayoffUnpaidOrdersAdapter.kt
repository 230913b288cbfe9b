/*
 * Converts the data root of a payoffUnpaidOrders operation, which is one required list of objects,
 * each read and written by TypenameFragmentAdapter2. Each element is wrapped with obj(true), which
 * opens the element and buffers its fields before TypenameFragmentAdapter2 sees them.
 */
package app.graphql.adapter

import app.graphql.PayoffUnpaidOrder
import app.graphql.PayoffUnpaidOrdersData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PayoffUnpaidOrdersAdapter : Adapter<PayoffUnpaidOrdersData> {

    val RESPONSE_NAMES = listOf(
        "payoffUnpaidOrders",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayoffUnpaidOrdersData {
        var payoffUnpaidOrders: List<PayoffUnpaidOrder>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() reads a JSON array. If the payoffUnpaidOrders field is missing, the
                // variable stays null and the !! in the constructor call throws.
                0 -> payoffUnpaidOrders = TypenameFragmentAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PayoffUnpaidOrdersData(
            payoffUnpaidOrders = payoffUnpaidOrders!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayoffUnpaidOrdersData) {
        writer.name("payoffUnpaidOrders")
        TypenameFragmentAdapter2.obj(true).list().toJson(writer, customScalarAdapters, value.payoffUnpaidOrders)
    }
}
