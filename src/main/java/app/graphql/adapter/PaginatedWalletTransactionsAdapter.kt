/*
 * Decodes the object that holds one required paginatedWalletTransactions page. The page goes to
 * WalletTransactionsPageAdapter, imported as ProductInfo, with buffering on.
 * WalletTransactionsPage is an alias for PaginatedWalletTransactions.
 */
package app.graphql.adapter

import app.graphql.PaginatedWalletTransactionsData
import app.graphql.PaginatedWalletTransactions as WalletTransactionsPage
import app.graphql.adapter.WalletTransactionsPageAdapter as ProductInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PaginatedWalletTransactionsAdapter : Adapter<PaginatedWalletTransactionsData> {

  private val RESPONSE_NAMES = listOf("paginatedWalletTransactions")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedWalletTransactionsData {
    // Stays null if the key is missing, and the !! in the constructor call then throws
    // NullPointerException. A JSON null also fails inside obj, since nullable() is not applied.
    var paginatedWalletTransactions: WalletTransactionsPage? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the page, whose pagination fragment is read again from its start.
        0 -> paginatedWalletTransactions = ProductInfo.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PaginatedWalletTransactionsData(
      paginatedWalletTransactions = paginatedWalletTransactions!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginatedWalletTransactionsData) {
    writer.name("paginatedWalletTransactions")
    ProductInfo.obj(true).toJson(writer, customScalarAdapters, value.paginatedWalletTransactions)

  }
}
