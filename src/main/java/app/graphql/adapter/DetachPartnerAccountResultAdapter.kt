/*
 * Decodes the union result of detaching a partner account by reading __typename first. For
 * "PartnerAccountDetached" it rewinds and reads the event through PartnerIdAdapter. For
 * "DetachPartnerAccountError" it rewinds and reads the error through ErrorAdapter4. A branch that
 * does not match stays null, so callers can tell the outcome from which field is set. toJson
 * writes __typename and then the fields of any present branch into the same object.
 */
package app.graphql.adapter

import app.graphql.DetachPartnerAccount
import app.graphql.OnDetachPartnerAccountError
import app.graphql.PartnerAccountDetachedEvent
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object DetachPartnerAccountResultAdapter : Adapter<DetachPartnerAccount> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetachPartnerAccount) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Branch writers run while the current object is open, so their fields sit next to __typename.
    value.onPartnerAccountDetached?.let { PartnerIdAdapter.writePartnerId(writer, customScalarAdapters, it) }
    value.onDetachPartnerAccountError?.let { ErrorAdapter4.writeError(writer, customScalarAdapters, it) }
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetachPartnerAccount {
    var typename: String? = null
    // The loop ends at the first selectName result other than 0; a repeated __typename overrides
    // the earlier one.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // With no typename neither branch can be picked, so decoding stops with IllegalStateException.
    if (typename == null) error("__typename was not found")
    var onPartnerAccountDetached: PartnerAccountDetachedEvent? = null
    if (possibleTypes("PartnerAccountDetached").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
      // The typename loop has already consumed part of the object, so rewinding lets
      // PartnerIdAdapter read it from its start.
      reader.rewind()
      onPartnerAccountDetached = PartnerIdAdapter.readPartnerId(reader, customScalarAdapters)
    }
    var onDetachPartnerAccountError: OnDetachPartnerAccountError? = null
    // This check is separate from the first one. A typename that matches neither branch leaves
    // both fields null.
    if (possibleTypes("DetachPartnerAccountError").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onDetachPartnerAccountError = ErrorAdapter4.readError(reader, customScalarAdapters)
    }
    return DetachPartnerAccount(
      typename = typename,
      onPartnerAccountDetached = onPartnerAccountDetached,
      onDetachPartnerAccountError = onDetachPartnerAccountError
    )
  }
}
