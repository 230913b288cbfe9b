/*
 * Builds PaginatedInvoices from an object holding __typename and a rows array, then rewinds so
 * PaginationInfoFieldsAdapter can read its fields from the same object. Each row goes through
 * InvoiceAdapter wrapped by obj(true), which opens and closes the row object and buffers it for
 * that adapter's own rewinds. Writing follows the same order: __typename, rows, then the
 * pagination fields.
 */
package app.graphql.adapter

import app.adapter.PaginationInfoFieldsAdapter
import app.graphql.InvoiceRow
import app.graphql.PaginatedInvoices
import java.util.ArrayList
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RowsPageAdapter : Adapter<PaginatedInvoices> {
    val RESPONSE_NAMES = listOf("__typename", "rows")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedInvoices {
        var __typename: String? = null
        var rows: List<InvoiceRow>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    val rowAdapter = InvoiceAdapter.obj(true)
                    // An empty array yields an empty list, not null. rows stays null only when the
                    // key is absent, which then fails at the !! below.
                    reader.beginArray()
                    val list = ArrayList<InvoiceRow>()
                    while (reader.hasNext()) {
                        list.add(rowAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                    rows = list
                }
                else -> break@loop
            }
        }
        // This rewind only works when the enclosing object is read from a buffered reader.
        reader.rewind()
        val paginationInfoFields = PaginationInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
        return PaginatedInvoices(
            typeName = __typename!!,
            rows = rows!!,
            paginationInfoFields = paginationInfoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginatedInvoices) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        writer.name("rows")
        val rowAdapter = InvoiceAdapter.obj(true)
        writer.beginArray()
        for (row in value.rows) {
            rowAdapter.toJson(writer, customScalarAdapters, row)
        }
        writer.endArray()
        // The pagination fields are appended, without a key of their own, to the same object as
        // rows.
        PaginationInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.paginationInfoFields)
    }
}
