package app.graphql.adapter

import app.graphql.InvoiceRow
import app.graphql.OnInvoiceFine
import app.graphql.OnInvoiceTrip
import app.input.RemoteInvoiceStatus
import scalar.DateTimeScalar
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import H5.H0_2
import java.time.OffsetDateTime
import java.util.Date

object InvoiceAdapter : a_2<InvoiceRow> {
    /**
     * The branch numbers in b follow this order. Keep them in step when adding or reordering
     * names.
     */
    val RESPONSE_NAMES = listOf("__typename", "id", "token", "status",
        "periodStart", "total", "paidAt", "payable")

    override fun b(reader: d_2, customScalarAdapters: m_2): InvoiceRow {
        var __typename: String? = null
        var id: String? = null
        var token: String? = null
        var status: RemoteInvoiceStatus? = null
        var periodStart: Date? = null
        var total: Double? = null
        var paidAt: Date? = null
        var payable: Boolean? = null
        loop@ while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.b(reader, customScalarAdapters)
                1 -> id = c_2.a.b(reader, customScalarAdapters)
                2 -> token = c_2.a.b(reader, customScalarAdapters)
                // An unknown status maps to UNKNOWN__ instead of failing. A null status throws
                // NullPointerException.
                3 -> status = reader.nextString()!!.let { raw ->
                    RemoteInvoiceStatus.values().firstOrNull { it.rawValue == raw } ?: RemoteInvoiceStatus.UNKNOWN__
                }
                // The text must carry an offset, or OffsetDateTime.parse throws
                // DateTimeParseException. For example, 10:00+02:00 becomes the same instant as
                // 08:00Z. Precision below a millisecond is dropped.
                4 -> {
                    val temp = reader.nextString()!!
                    OffsetDateTime.parse(temp).toInstant().toEpochMilli().let { periodStart = Date(it) }
                }
                5 -> total = c_2.c.b(reader, customScalarAdapters)
                // Unlike periodStart, paidAt is optional and stays null when absent.
                6 -> paidAt = c_2.a(DateTimeScalar).b(reader, customScalarAdapters)
                7 -> payable = c_2.f.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        check(__typename != null) { "__typename was not found" }
        var onInvoiceTrip: OnInvoiceTrip? = null
        // InvoiceTrip and InvoiceFine are checked in separate ifs. A fragment that doesn't match
        // stays null.
        if (H0_2.b(H0_2.c("InvoiceTrip"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
            reader.h0()
            onInvoiceTrip = PeriodLimitAdapter.fromJson(reader, customScalarAdapters)
        }
        var onInvoiceFine: OnInvoiceFine? = null
        if (H0_2.b(H0_2.c("InvoiceFine"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
            reader.h0()
            onInvoiceFine = DescriptionAdapter.fromJson(reader, customScalarAdapters)
        }
        // Every field except paidAt and the two fragments is required. A missing one throws
        // NullPointerException.
        return InvoiceRow(
            __typename = __typename,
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

    override fun a(writer: e_2, customScalarAdapters: m_2, value: InvoiceRow) {
        writer.p0("__typename")
        c_2.a.a(writer, customScalarAdapters, value.__typename)
        writer.p0("id")
        c_2.a.a(writer, customScalarAdapters, value.id)
        writer.p0("token")
        c_2.a.a(writer, customScalarAdapters, value.token)
        writer.p0("status")
        writer.w(value.status.rawValue)
        writer.p0("periodStart")
        DateTimeScalar.toJson(writer, customScalarAdapters, value.periodStart)
        writer.p0("total")
        c_2.c.a(writer, customScalarAdapters, value.total)
        writer.p0("paidAt")
        c_2.a(DateTimeScalar).a(writer, customScalarAdapters, value.paidAt)
        writer.p0("payable")
        c_2.f.a(writer, customScalarAdapters, value.payable)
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
