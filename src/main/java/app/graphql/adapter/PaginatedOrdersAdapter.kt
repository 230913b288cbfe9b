/*
 * Reads and writes the object holding paginatedOrders into CurrentUser4. The nested value goes to
 * RowsResultAdapter through the buffered obj(true) wrapper, which opens and closes that nested
 * object.
 */
package app.graphql.adapter

import app.graphql.CurrentUser4
import app.graphql.RowsResult as PaginatedOrders
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PaginatedOrdersAdapter : Adapter<CurrentUser4> {
    val RESPONSE_NAMES = listOf("paginatedOrders")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser4 {
      var paginatedOrders: PaginatedOrders? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> paginatedOrders = RowsResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without paginatedOrders fails here through the !!.
      return CurrentUser4(
          paginatedOrders = paginatedOrders!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser4) {
      writer.name("paginatedOrders")
      // Writes the key, then lets the wrapped adapter emit the nested object with its own braces.
      RowsResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.paginatedOrders)
    }
  }
