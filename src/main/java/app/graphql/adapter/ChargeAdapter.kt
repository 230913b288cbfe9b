package app.graphql.adapter

import app.graphql.Charge
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object ChargeAdapter : D4.a_2<Charge> {

    val RESPONSE_NAMES = listOf(
        "__typename",
        "id",
        "createdAt",
        "amount",
        "currency",
    )

    /**
     * All five fields are required; any one that never appears throws NullPointerException when
     * the Charge is built.
     */
    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): Charge {
        var typename: String? = null
        var id: String? = null
        var createdAt: Date? = null
        var amount: Double? = null
        var currency: String? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> typename = D4.c_2.a.b(reader, customScalarAdapters)
                1 -> id = D4.c_2.a.b(reader, customScalarAdapters)
                2 -> {
                    val timeSinceEpochInUtc = reader.nextString()!!
                    // The text must carry an offset, which is folded into the instant; precision
                    // below a millisecond is lost in Date.
                    val instant = OffsetDateTime.parse(timeSinceEpochInUtc).toInstant()
                    createdAt = Date(instant.toEpochMilli())
                }
                // The amount is held as Double, so decimal amounts are not kept exactly.
                3 -> amount = D4.c_2.c.b(reader, customScalarAdapters)
                4 -> currency = D4.c_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return Charge(
            typename = typename!!,
            id = id!!,
            createdAt = createdAt!!,
            amount = amount!!,
            currency = currency!!
        )
    }

    /**
     * Fields are written in the same order as RESPONSE_NAMES.
     */
    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: Charge) {
        writer.p0("__typename")
        D4.c_2.a.a(writer, customScalarAdapters, value.typename)
        writer.p0("id")
        D4.c_2.a.a(writer, customScalarAdapters, value.id)
        writer.p0("createdAt")
        value.createdAt.let {
            // Always written in UTC with a Z suffix, so a round trip keeps the instant but not the
            // original offset.
            val timeSinceEpochInUtc = Instant.ofEpochMilli(it.time).toString()
            writer.w(timeSinceEpochInUtc)
        }
        writer.p0("amount")
        D4.c_2.c.a(writer, customScalarAdapters, value.amount)
        writer.p0("currency")
        D4.c_2.a.a(writer, customScalarAdapters, value.currency)
    }
}
