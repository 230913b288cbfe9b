/*
 * Maps the rental details object, a Double cost and two Int counts, to RentalDetails2 and back.
 * All three fields are non-null: the built-in non-null adapters are used, and each value is
 * asserted with !! once the object ends, so a missing field throws.
 */
package app.graphql.adapter

import app.graphql.RentalDetails2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RentalDetailsAdapter : Adapter<RentalDetails2> {
    /**
     * The order must match the when indices: 0 is totalCostIncurred, 1 is duration, 2 is
     * tripAdditionalMinutesPeriodCount.
     */
    val RESPONSE_NAMES = listOf("totalCostIncurred", "duration", "tripAdditionalMinutesPeriodCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RentalDetails2 {
        var totalCostIncurred: Double? = null
        var duration: Int? = null
        var tripAdditionalMinutesPeriodCount: Int? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> totalCostIncurred = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> duration = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> tripAdditionalMinutesPeriodCount = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Arguments are passed by position, so their order must follow the RentalDetails2
        // constructor; swapping the two Int values would still compile.
        return RentalDetails2(
                totalCostIncurred!!,
                duration!!,
                tripAdditionalMinutesPeriodCount!!
        )
    }

    /**
     * Output field order follows RESPONSE_NAMES; the braces come from the obj wrapper in
     * CurrentTripAdapter2.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RentalDetails2) {
        writer.name("totalCostIncurred")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.totalCostIncurred)
        writer.name("duration")
        IntAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("tripAdditionalMinutesPeriodCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.tripAdditionalMinutesPeriodCount)
    }
}
