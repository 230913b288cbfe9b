/*
 * Decodes a charge result as PayInvoiceCharge, keeping __typename and handing the rest of the same
 * object to ChargeResultAdapter. PayInvoiceChargeAdapter and PayOrderChargeAdapter both reach it
 * through obj(true). That buffers the object, so the rewind after reading __typename can replay
 * it.
 */
package app.graphql.adapter

import app.adapter.ChargeResultAdapter
import app.graphql.PayInvoiceCharge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWithPaymentAdapter : Adapter<PayInvoiceCharge> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayInvoiceCharge) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Charge fields follow __typename in the same object, not under a separate key.
    ChargeResultAdapter.toJson(writer, customScalarAdapters, value.paymentIntentChargeFields)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayInvoiceCharge {
    var typename: String? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // The loop above consumed fields, so ChargeResultAdapter needs the object from its start.
    reader.rewind()
    val paymentIntentChargeFields = ChargeResultAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException.
    return PayInvoiceCharge(
      typename = typename!!,
      paymentIntentChargeFields = paymentIntentChargeFields
    )
  }
}
