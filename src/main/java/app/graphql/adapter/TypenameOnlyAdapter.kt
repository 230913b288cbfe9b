/*
 * Reduces an object to its __typename, storing it in an Item and writing back only that field.
 * PeriodLimitAdapter uses it through obj(false) for each invoice-trip item.
 */
package app.graphql.adapter

import app.graphql.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypenameOnlyAdapter : Adapter<Item> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Item
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
        var typename: String? = null

        // Any selectName result other than 0 ends the loop. A missing __typename then makes the !!
        // below throw NullPointerException, and no other field is stored in Item.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Item(
            typeName = typename!!

        )
    }
}
