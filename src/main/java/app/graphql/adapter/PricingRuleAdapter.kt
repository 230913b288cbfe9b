/*
 * Reads and writes a PricingRule object with six fields: an enum type, an optional price, a grace
 * period in seconds, two flags and a list of schedules. The companion's read routine collects each
 * field into a nullable local while selectName walks the object, then checks all but price with !!
 * when building the result. The write routine emits the same six names in fieldNames order.
 */
package app.graphql.adapter

import app.graphql.OperatingHours
import app.graphql.PricingRule
import app.input.PricingRuleType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

abstract class PricingRuleAdapter : Adapter<PricingRule> {
  companion object {
    /**
     * Each list position is the when index in readPricingRule; keep the two in step when adding a
     * field.
     */
    val fieldNames =
        listOf("type", "price", "graceSeconds", "exceptDockGroups", "replacesFreeFloatingDockingFee",
        "schedules")

    fun readPricingRule(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingRule {
      var type: PricingRuleType? = null
      var price: Double? = null
      var graceSeconds: Int? = null
      var exceptDockGroups: Boolean? = null
      var replacesFreeFloatingDockingFee: Boolean? = null
      var schedules: List<OperatingHours>? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          // The type string is mapped through safeValueOf; the !! refuses a null string first.
          0 -> type = PricingRuleType.safeValueOf(reader.nextString()!!)
          
          1 -> price =
          DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
          
          2 -> graceSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          
          3 ->
          exceptDockGroups = BooleanAdapter.fromJson(reader, customScalarAdapters)
          
          4 -> replacesFreeFloatingDockingFee =
          BooleanAdapter.fromJson(reader, customScalarAdapters)
          
          // Each schedule is buffered by obj(true) so OperatingHoursAdapter may rewind within it;
          // list() applies this to every array element.
          5 -> schedules = OperatingHoursAdapter.obj(true).list().fromJson(reader,
              customScalarAdapters)
          
          else -> break
        }
      }
      // Only price may stay null; a missing or null value for any other field throws from the !!
      // or from its non-nullable adapter.
      return PricingRule(
        type = type!!,
        price = price,
        graceSeconds = graceSeconds!!,
        exceptDockGroups = exceptDockGroups!!,
        replacesFreeFloatingDockingFee = replacesFreeFloatingDockingFee!!,
        schedules = schedules!!
      )
    }

    fun writePricingRule(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PricingRule,
    ) {
      writer.name("type")
      writer.value(value.type.rawValue)
      writer.name("price")
      DoubleAdapter.nullable()
        .toJson(writer, customScalarAdapters, value.price)
      writer.name("graceSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.graceSeconds)
      writer.name("exceptDockGroups")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.exceptDockGroups)
      writer.name("replacesFreeFloatingDockingFee")
      BooleanAdapter.toJson(writer, customScalarAdapters,
          value.replacesFreeFloatingDockingFee)
      writer.name("schedules")
      OperatingHoursAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.schedules)
    }
  }
}
