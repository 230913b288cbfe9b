/*
 * Reads and writes the payInvoiceCharge field as PayInvoiceChargeData, with
 * TypenameWithPaymentAdapter decoding the nested charge result. obj(true) buffers that nested
 * object, because the delegate reads __typename and then rewinds.
 */
package app.graphql.adapter

import app.graphql.PayInvoiceCharge
import app.graphql.PayInvoiceChargeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object PayInvoiceChargeAdapter : Adapter<PayInvoiceChargeData> {
  val RESPONSE_NAMES = listOf("payInvoiceCharge")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayInvoiceChargeData) {
    writer.name("payInvoiceCharge")
    TypenameWithPaymentAdapter.obj(true).toJson(writer,
        customScalarAdapters, value.payInvoiceCharge)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayInvoiceChargeData {
    var payInvoiceCharge: PayInvoiceCharge? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      payInvoiceCharge = TypenameWithPaymentAdapter.obj(true).fromJson(reader, customScalarAdapters)
    }
    // The charge result is required, so an absent key makes !! throw NullPointerException.
    return PayInvoiceChargeData(
      payInvoiceCharge = payInvoiceCharge!!
    )
  }
}
