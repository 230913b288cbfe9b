/*
 * Converts AvailabilityData to and from its JSON object: seven nullable Int counts, a nullable
 * Boolean and two nullable lists of category counts. Reading and writing both index
 * RESPONSE_NAMES, so its order ties each key to a constructor argument and to a written value.
 */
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
 * Reads and writes the availabilityInfoFields fragment from the enclosing DockGroupAvailability object.
 */
object AvailabilityDataAdapter : Adapter<AvailabilityData> {
    /**
     * Indexes 0 to 6 must stay the Int fields in AvailabilityData's constructor order; 7 is the
     * Boolean, and 8 and 9 are the lists.
     */
    val RESPONSE_NAMES = listOf("totalNumberOfDocks", "availableDocks", "availableVirtualDocks", "availablePhysicalDocks",
        "availableVehicles", "brokenDocks", "brokenVehicles", "virtualOverflowAllowed", "availableVehicleCategories",
        "unavailableVehicleCategories")
    /**
     * Built once and shared by both lists; obj() is unbuffered, which CategoryCountAdapter allows
     * because it never rewinds.
     */
    private val countsAdapter = CategoryCountAdapter.obj().list().nullable()

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityData {
        // Slot i holds the value of RESPONSE_NAMES[i]; an absent key stays null.
        val ints = arrayOfNulls<Int>(7)
        var virtualOverflowAllowed: Boolean? = null
        var available: List<AvailabilityData.CategoryCount>? = null
        var unavailable: List<AvailabilityData.CategoryCount>? = null
        while (true) {
            when (val index = reader.selectName(RESPONSE_NAMES)) {
                in 0..6 -> ints[index] = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> virtualOverflowAllowed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                8 -> available = countsAdapter.fromJson(reader, customScalarAdapters)
                9 -> unavailable = countsAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No key is required, so an empty object yields an AvailabilityData whose fields are all
        // null.
        return AvailabilityData(ints[0], ints[1], ints[2], ints[3], ints[4], ints[5], ints[6], virtualOverflowAllowed,
            available, unavailable)
    }

    /**
     * Derived properties such as unavailablePhysicalDocks are not written; only the ten stored
     * fields are.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityData) {
        val ints = listOf(value.totalNumberOfDocks, value.availableDocks, value.availableVirtualDocks, value.availablePhysicalDocks,
            value.availableVehicles, value.brokenDocks, value.brokenVehicles)
        // Every Int field is written, nulls included, under the name at the same index.
        ints.forEachIndexed { index, count ->
            writer.name(RESPONSE_NAMES[index]); NullableIntAdapter.toJson(writer, customScalarAdapters, count)
        }
        writer.name(RESPONSE_NAMES[7]); NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.virtualOverflowAllowed)
        writer.name(RESPONSE_NAMES[8]); countsAdapter.toJson(writer, customScalarAdapters, value.availableVehicleCategories)
        writer.name(RESPONSE_NAMES[9]); countsAdapter.toJson(writer, customScalarAdapters, value.unavailableVehicleCategories)
    }

    /**
     * Reads one {category, count} element; category may be null, but count is required.
     */
    private object CategoryCountAdapter : Adapter<AvailabilityData.CategoryCount> {
        val RESPONSE_NAMES = listOf("category", "count")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityData.CategoryCount {
            var category: no.talrebex.jalritia.type.VehicleCategory2? = null
            var count: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // category goes through SponsorAdapter's VehicleCategoryAdapter, made nullable
                    // here.
                    0 -> category = SponsorAdapter.VehicleCategoryAdapter.nullable().fromJson(reader, customScalarAdapters)
                    1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // count!! throws when an element has no count.
            return AvailabilityData.CategoryCount(category, count!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityData.CategoryCount) {
            writer.name("category"); SponsorAdapter.VehicleCategoryAdapter.nullable().toJson(writer, customScalarAdapters, value.category)
            writer.name("count"); IntAdapter.toJson(writer, customScalarAdapters, value.count)
        }
    }
}
