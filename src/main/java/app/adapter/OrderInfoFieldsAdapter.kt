/*
 * Converts the orderInfoFields fragment between JSON and OrderInfoFields without opening or
 * closing an object itself, so it reads and writes fields of an object the caller already has
 * open. fromJson scans names until the object has none left, then requires token and type. toJson
 * writes all seven fields in RESPONSE_NAMES order. The nested discount object goes through the
 * private DiscountAdapter, wrapped by obj() so Apollo opens and closes its braces.
 */
package app.adapter

import app.input.OrderStatus
import app.input.OrderType
import app.input.adapter.EnumAdapter
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.util.Date

/**
 * Reads and writes the orderInfoFields fragment from the enclosing Order object.
 */
object OrderInfoFieldsAdapter : Adapter<OrderInfoFields> {
    /**
     * The position of each name here is the index that fromJson's when branches rely on, so moving
     * a name means renumbering the branches.
     */
    val RESPONSE_NAMES = listOf("token", "amount", "type", "status", "completedAt", "availablePaymentMethods", "discount")
    /**
     * Built from every OrderType, with each value's rawValue and UNKNOWN__ as the last argument;
     * the same instance serves both reading and writing.
     */
    private val orderTypeAdapter = EnumAdapter(OrderType.values(), { it.rawValue }, OrderType.UNKNOWN__)
    private val orderStatusAdapter = EnumAdapter(OrderStatus.values(), { it.rawValue }, OrderStatus.UNKNOWN__)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderInfoFields {
        var token: String? = null
        var amount: Double? = null
        var type: OrderType? = null
        var status: OrderStatus? = null
        var completedAt: Date? = null
        var availablePaymentMethods: List<String?>? = null
        var discount: Discount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> type = orderTypeAdapter.fromJson(reader, customScalarAdapters)
                // Unlike type, status is wrapped in nullable(), so a JSON null is accepted here
                // and stored as null.
                3 -> status = orderStatusAdapter.nullable().fromJson(reader, customScalarAdapters)
                4 -> completedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                // Reads a nullable array whose entries may themselves be null, matching
                // List<String?>?.
                5 -> availablePaymentMethods = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                6 -> discount = DiscountAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only token and type are required: a missing one makes its !! throw NullPointerException,
        // while the five other fields stay null when absent.
        return OrderInfoFields(token!!, amount, type!!, status, completedAt, availablePaymentMethods, discount)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderInfoFields) {
        writer.name("token"); StringAdapter.toJson(writer, customScalarAdapters, value.token)
        writer.name("amount"); NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
        writer.name("type"); orderTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("status"); orderStatusAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
        writer.name("completedAt"); DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.completedAt)
        writer.name("availablePaymentMethods")
        NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.availablePaymentMethods)
        writer.name("discount"); DiscountAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.discount)
    }

    /**
     * Reads and writes only the inner fields of discount, since the caller's obj() supplies the
     * surrounding braces; an absent totalAmountDiscounted yields a Discount with a null amount.
     */
    private object DiscountAdapter : Adapter<Discount> {
        val RESPONSE_NAMES = listOf("totalAmountDiscounted")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Discount {
            var totalAmountDiscounted: Double? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> totalAmountDiscounted = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Discount(totalAmountDiscounted = totalAmountDiscounted)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Discount) {
            writer.name("totalAmountDiscounted")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalAmountDiscounted)
        }
    }
}
