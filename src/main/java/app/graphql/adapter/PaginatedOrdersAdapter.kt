package app.graphql.adapter

import app.graphql.CurrentUser4
import app.graphql.PaginatedOrders
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

/**
 * Wraps the single paginatedOrders field. Reading and writing both go through RowsResultAdapter.
 */
object PaginatedOrdersAdapter : a_2<CurrentUser4> {
    val RESPONSE_NAMES = listOf("paginatedOrders")

    override fun b(reader: d_2, customScalarAdapters: m_2): CurrentUser4 {
      var paginatedOrders: PaginatedOrders? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> paginatedOrders = c_2.b(RowsResultAdapter, true).b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without paginatedOrders throws NullPointerException.
      return CurrentUser4(
          paginatedOrders = paginatedOrders!!
      )
    }

    override fun a(writer: e_2, customScalarAdapters: m_2, value: CurrentUser4) {
      writer.p0("paginatedOrders")
      c_2.b(RowsResultAdapter, true).a(writer, customScalarAdapters, value.paginatedOrders)
    }
  }
