/*
 * Handles the payOrderCharge field the same way PayInvoiceChargeAdapter handles payInvoiceCharge.
 * Through import aliases, it reuses PayInvoiceCharge and TypenameWithPaymentAdapter, so both
 * fields share one model and one nested decoder. Only the JSON key and the outer data class
 * differ.
 */
package app.graphql.adapter

import app.graphql.PayInvoiceCharge as PayOrderCharge
import app.graphql.adapter.TypenameWithPaymentAdapter as TypenameWrapperAdapter2
import app.graphql.PayOrderChargeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PayOrderChargeAdapter : Adapter<PayOrderChargeData> {
  val RESPONSE_NAMES = listOf("payOrderCharge")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayOrderChargeData) {
    writer.name("payOrderCharge")
    TypenameWrapperAdapter2.obj(true).toJson(writer, customScalarAdapters,
        value.payOrderCharge)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayOrderChargeData {
    var payOrderCharge: PayOrderCharge? = null
    // Only the payOrderCharge key is matched. obj(true) buffers the nested object so the delegate
    // can rewind after reading __typename.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      payOrderCharge = TypenameWrapperAdapter2.obj(true).fromJson(reader,
          customScalarAdapters)
    }
    // A missing key makes !! throw NullPointerException instead of yielding a null charge.
    return PayOrderChargeData(
      payOrderCharge = payOrderCharge!!
    )
  }
}
