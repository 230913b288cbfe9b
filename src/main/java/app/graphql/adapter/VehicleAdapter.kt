/*
 * Reads and writes a vehicle's number, name and category, all optional. The category enum is
 * handled by an adapter nested in SponsorAdapter.
 */
package app.graphql.adapter

import app.graphql.VehicleData
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import no.talrebex.jalritia.type.VehicleCategory2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object VehicleAdapter : Adapter<VehicleData> {

  /**
   * Branch indexes in fromJson follow this order: number is 0, name is 1 and category is 2.
   */
  private val RESPONSE_NAMES = listOf("number", "name", "category")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleData {
    var number: String? = null
    var name: String? = null
    var category: VehicleCategory2? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null category into null before the enum adapter is ever called.
        2 -> category = SponsorAdapter.VehicleCategoryAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // None of the three fields is required, so an empty object {} gives a VehicleData whose fields
    // are all null.
    return VehicleData(
      number = number,
      name = name,
      category = category
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleData) {
    writer.name("number")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.number)

    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("category")
    // Every field is written even when null, appearing as JSON null.
    SponsorAdapter.VehicleCategoryAdapter.nullable().toJson(writer, customScalarAdapters, value.category)

  }
}
