/*
 * Decodes the wallet query response: an optional currentUser object whose contents are handed to
 * PaginatedWalletTransactionsAdapter.
 */
package app.graphql.adapter

import app.graphql.CurrentUserWalletQuery
import app.graphql.PaginatedWalletTransactionsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CurrentUserWalletAdapter : Adapter<CurrentUserWalletQuery> {

  private val RESPONSE_NAMES = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserWalletQuery {
    // Stays null when the key is missing or JSON null; no !! is applied, so the query result
    // carries that null.
    var currentUser: PaginatedWalletTransactionsData? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) is enough at this level. The inner adapter does its own buffering with
        // obj(true) one level deeper, for the transactions page.
        0 -> currentUser = PaginatedWalletTransactionsAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CurrentUserWalletQuery(
      currentUser = currentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserWalletQuery) {
    writer.name("currentUser")
    // Mirrors the read chain, so a null currentUser is written as JSON null.
    PaginatedWalletTransactionsAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.currentUser)

  }
}
