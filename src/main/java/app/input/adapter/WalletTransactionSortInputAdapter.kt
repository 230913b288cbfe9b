/*
 * Serializes the wallet transaction sort input by writing its two optional fields with nullable
 * adapters.
 */
package app.input.adapter

import app.input.OrderDirection
import app.input.WalletTransactionSort
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object WalletTransactionSortInputAdapter : InputAdapter<WalletTransactionSort>() {
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WalletTransactionSort) {
    writer.optional("orderBy", value.orderBy, NullableStringAdapter, customScalarAdapters)
    // Reuses the OrderDirection enum adapter held by SponsorAdapter. With nullable(), a present
    // null writes JSON null, while an absent direction leaves the key out.
    writer.optional("orderDirection", value.orderDirection, SponsorAdapter.orderDirectionAdapter.nullable(), customScalarAdapters)
  }
}
