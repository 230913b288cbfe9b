/*
 * Converts one invoice row between JSON and InvoiceRow. It reads the common fields first, then,
 * based on __typename, re-reads the same object for trip- or fine-specific fields. RowsPageAdapter
 * calls it through obj(true), whose buffered wrapper supplies the object braces and makes the
 * rewinds possible. On write, the common fields come first, and any present type-specific part
 * appends its fields to the same object.
 */
package app.graphql.adapter

import app.graphql.InvoiceRow
import app.graphql.OnInvoiceFine
import app.graphql.OnInvoiceTrip
import app.graphql.adapter.DigitalInvoiceTripLimitPeriodAdapter as PeriodLimitAdapter
import app.graphql.adapter.OnInvoiceFine__Companion__DescriptionAdapter_ as DescriptionAdapter
import app.input.RemoteInvoiceStatus
import app.scalar.DateTimeScalar
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.possibleTypes

object InvoiceAdapter : Adapter<InvoiceRow> {
    /**
     * These positions are the indexes selectName returns, and the when branches below depend on
     * this order.
     */
    val RESPONSE_NAMES = listOf("__typename", "id", "token", "status",
        "periodStart", "total", "paidAt", "payable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InvoiceRow {
        var __typename: String? = null
        var id: String? = null
        var token: String? = null
        var status: RemoteInvoiceStatus? = null
        var periodStart: Date? = null
        var total: Double? = null
        var paidAt: Date? = null
        var payable: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                // Unrecognised status strings map to RemoteInvoiceStatus.UNKNOWN__. A JSON null
                // throws through the !!.
                3 -> status = reader.nextString()!!.let { raw ->
                    RemoteInvoiceStatus.values().firstOrNull { it.rawValue == raw } ?: RemoteInvoiceStatus.UNKNOWN__
                }
                // periodStart is parsed by hand rather than through DateTimeScalar. The text must
                // be ISO-8601 with an offset, or OffsetDateTime.parse throws. The instant is kept
                // as epoch milliseconds inside a Date.
                4 -> {
                    val temp = reader.nextString()!!
                    OffsetDateTime.parse(temp).toInstant().toEpochMilli().let { periodStart = Date(it) }
                }
                5 -> total = DoubleAdapter.fromJson(reader, customScalarAdapters)
                // paidAt is the only date that may be null, matching the nullable InvoiceRow
                // field.
                6 -> paidAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                7 -> payable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // __typename is required because the fragment checks below are evaluated against it.
        check(__typename != null) { "__typename was not found" }
        var onInvoiceTrip: OnInvoiceTrip? = null
        // Each check names a single type, so at most one of the two fragments is filled for a
        // given __typename. Any other type name leaves both null.
        if (possibleTypes("InvoiceTrip").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            // Rewinding returns to the start of the buffered row, so the fragment adapter sees
            // every field, including those already consumed above.
            reader.rewind()
            onInvoiceTrip = PeriodLimitAdapter.fromJson(reader, customScalarAdapters)
        }
        var onInvoiceFine: OnInvoiceFine? = null
        if (possibleTypes("InvoiceFine").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onInvoiceFine = DescriptionAdapter.fromJson(reader, customScalarAdapters)
        }
        // Every non-null field other than typeName is unwrapped with !!. A row missing id, token,
        // status, periodStart, total or payable throws a NullPointerException.
        return InvoiceRow(
            typeName = __typename,
            id = id!!,
            token = token!!,
            status = status!!,
            periodStart = periodStart!!,
            total = total!!,
            paidAt = paidAt,
            payable = payable!!,
            onInvoiceTrip = onInvoiceTrip,
            onInvoiceFine = onInvoiceFine
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InvoiceRow) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("token")
        StringAdapter.toJson(writer, customScalarAdapters, value.token)
        writer.name("status")
        writer.value(value.status.rawValue)
        writer.name("periodStart")
        DateTimeScalar.toJson(writer, customScalarAdapters, value.periodStart)
        writer.name("total")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.total)
        writer.name("paidAt")
        DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.paidAt)
        writer.name("payable")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.payable)
        // No key is written for the fragments; their adapters add their own keys to the current
        // object.
        val onInvoiceTrip = value.onInvoiceTrip
        if (onInvoiceTrip != null) {
            PeriodLimitAdapter.toJson(writer, customScalarAdapters, onInvoiceTrip)
        }
        val onInvoiceFine = value.onInvoiceFine
        if (onInvoiceFine != null) {
            DescriptionAdapter.toJson(writer, customScalarAdapters, onInvoiceFine)
        }
    }
}
