/*
 * Wraps the detachPartnerAccount result as DetachPartnerAccountData and hands the union-typed
 * value to DetachPartnerAccountResultAdapter. That delegate reads __typename and then rewinds, so
 * it is used through obj(true), which buffers the object for the rewind.
 */
package app.graphql.adapter

import app.graphql.DetachPartnerAccount
import app.graphql.DetachPartnerAccountData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object DetachPartnerAccountAdapter : Adapter<DetachPartnerAccountData> {
  val RESPONSE_NAMES = listOf("detachPartnerAccount")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetachPartnerAccountData) {
    writer.name("detachPartnerAccount")
    DetachPartnerAccountResultAdapter.obj(true).toJson(writer,
        customScalarAdapters, value.detachPartnerAccount)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetachPartnerAccountData {
    var detachPartnerAccount: DetachPartnerAccount? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      detachPartnerAccount = DetachPartnerAccountResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
    }
    // The field is required: if the key never appeared, !! throws NullPointerException.
    return DetachPartnerAccountData(
      detachPartnerAccount = detachPartnerAccount!!
    )
  }
}
