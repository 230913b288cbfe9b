/*
 * Maps the vehicleFields part of a vehicle JSON object to VehicleFields and back. fromJson keeps
 * one nullable local per field and fills it as selectName matches names against RESPONSE_NAMES,
 * stopping at the first index outside 0 to 9. toJson writes the ten names in list order. One
 * EnumAdapter instance converts lockVisual in both directions, and category goes through a
 * nullable wrapper around VehicleCategoryAdapter.
 */
package app.adapter

import app.input.LockVisual
import app.input.adapter.EnumAdapter
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * Reads and writes the vehicleFields fragment from the enclosing Vehicle object.
 */
object VehicleFieldsAdapter : Adapter<VehicleFields> {
    /**
     * A name's position here is the index selectName returns, so the when branches in fromJson
     * must follow the same order. For example, moving "name" to the front would store the name
     * value in id.
     */
    val RESPONSE_NAMES = listOf("id", "name", "number", "category", "virtuallyCapable", "available", "batteryCharge",
        "lockVisual", "currentRange", "maxRange")
    /**
     * Kept in a field so both directions share one adapter instead of building one per call.
     */
    private val lockVisualAdapter = EnumAdapter(LockVisual.values(), { it.rawValue }, LockVisual.UNKNOWN__)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleFields {
        // Fields absent from the JSON stay null, which the constructor accepts for all but id and
        // lockVisual.
        var id: String? = null
        var name: String? = null
        var number: String? = null
        var category: VehicleCategory2? = null
        var virtuallyCapable: Boolean? = null
        var available: Boolean? = null
        var batteryCharge: Int? = null
        var lockVisual: LockVisual? = null
        var currentRange: Int? = null
        var maxRange: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null into a null category without handing it to
                // VehicleCategoryAdapter.
                3 -> category = SponsorAdapter.VehicleCategoryAdapter.nullable().fromJson(reader, customScalarAdapters)
                4 -> virtuallyCapable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> available = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                6 -> batteryCharge = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> lockVisual = lockVisualAdapter.fromJson(reader, customScalarAdapters)
                8 -> currentRange = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                9 -> maxRange = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id and lockVisual are required. An object carrying only name and number leaves id null,
        // so !! throws NullPointerException and no VehicleFields is built.
        return VehicleFields(id!!, name, number, category, virtuallyCapable, available, batteryCharge, lockVisual!!,
            currentRange, maxRange)
    }

    /**
     * Every name is written, with a null value as an explicit JSON null. No object is opened, so
     * the caller must already be inside the vehicle object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleFields) {
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("number"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.number)
        writer.name("category"); SponsorAdapter.VehicleCategoryAdapter.nullable().toJson(writer, customScalarAdapters, value.category)
        writer.name("virtuallyCapable"); NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.virtuallyCapable)
        writer.name("available"); NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.available)
        writer.name("batteryCharge"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.batteryCharge)
        writer.name("lockVisual"); lockVisualAdapter.toJson(writer, customScalarAdapters, value.lockVisual)
        writer.name("currentRange"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.currentRange)
        writer.name("maxRange"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxRange)
    }
}
