/*
 * Maps the CurrentUser selection, whose only field is paginatedInvoices, to and from JSON. In both
 * directions it passes that nested object to RowsPageAdapter through obj(true), so the braces and
 * buffering match.
 */
package app.graphql.adapter

import app.graphql.CurrentUser
import app.graphql.PaginatedInvoices
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PaginatedInvoicesAdapter : Adapter<CurrentUser> {

    val RESPONSE_NAMES = listOf(
        "paginatedInvoices",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser {
        var paginatedInvoices: PaginatedInvoices? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An absent paginatedInvoices leaves this null, and the build below then throws
                // NullPointerException.
                0 -> paginatedInvoices = RowsPageAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CurrentUser(
            paginatedInvoices = paginatedInvoices!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser) {
        writer.name("paginatedInvoices")
        // Writing uses the same wrapper, so the nested object is emitted with its own braces.
        RowsPageAdapter.obj(true).toJson(writer, customScalarAdapters, value.paginatedInvoices)
    }
}
