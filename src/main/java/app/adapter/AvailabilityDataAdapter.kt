package app.adapter

import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the availabilityInfoFields fragment from the object that holds it; the caller
 * opens and closes the object.
 */
object AvailabilityDataAdapter : Adapter<AvailabilityData> {
    val RESPONSE_NAMES = listOf(
        "totalNumberOfDocks", "availableDocks", "availableVirtualDocks", "availablePhysicalDocks", "availableVehicles",
        "brokenDocks", "brokenVehicles", "virtualOverflowAllowed", "availableVehicleCategories", "unavailableVehicleCategories",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityData {
        val counts = arrayOfNulls<Int>(7)
        var virtualOverflowAllowed: Boolean? = null
        var available: List<AvailabilityData.CategoryCount>? = null
        var unavailable: List<AvailabilityData.CategoryCount>? = null
        while (true) {
            when (val index = reader.selectName(RESPONSE_NAMES)) {
                in 0..6 -> counts[index] = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> virtualOverflowAllowed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                8 -> available = CategoryCountAdapter.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
                9 -> unavailable = CategoryCountAdapter.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return AvailabilityData(
            counts[0], counts[1], counts[2], counts[3], counts[4], counts[5], counts[6],
            virtualOverflowAllowed, available, unavailable,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityData) {
        val counts = listOf(
            value.totalNumberOfDocks, value.availableDocks, value.availableVirtualDocks, value.availablePhysicalDocks,
            value.availableVehicles, value.unavailablePhysicalDocks, value.unavailableVirtualDocks,
        )
        counts.forEachIndexed { index, count ->
            writer.name(RESPONSE_NAMES[index])
            NullableIntAdapter.toJson(writer, customScalarAdapters, count)
        }
        writer.name(RESPONSE_NAMES[7])
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isVirtualOverflowAllowed)
        writer.name(RESPONSE_NAMES[8])
        CategoryCountAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.vehicleCategories)
        writer.name(RESPONSE_NAMES[9])
        CategoryCountAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.unavailableCategories)
    }

    /** `{ category count }` of one vehicle category. */
    private object CategoryCountAdapter : Adapter<AvailabilityData.CategoryCount> {
        val RESPONSE_NAMES = listOf("category", "count")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityData.CategoryCount {
            var category: no.talrebex.jalritia.type.VehicleCategory2? = null
            var count: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> category = SponsorAdapter.VehicleCategoryAdapter.nullable().fromJson(reader, customScalarAdapters)
                    1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AvailabilityData.CategoryCount(category, count!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityData.CategoryCount) {
            writer.name("category")
            SponsorAdapter.VehicleCategoryAdapter.nullable().toJson(writer, customScalarAdapters, value.category)
            writer.name("count")
            IntAdapter.toJson(writer, customScalarAdapters, value.count)
        }
    }
}
