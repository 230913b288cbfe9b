/*
 * Reads and writes a one-key object {"id": ...} as an AccountId. fromJson collects the id from the
 * current object and throws at the !! when it is missing, and toJson writes that single key back.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object AccountIdAdapter : Adapter<AccountId> {
  private val RESPONSE_NAMES = listOf("id")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountId {
    var id: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AccountId(id!!)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountId) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
