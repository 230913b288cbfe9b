/*
 * Reads and writes the report-damage mutation result. Unlike the other single-boolean results
 * here, this boolean may be null.
 */
package app.graphql.adapter

import app.graphql.ReportDamageData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ReportDamageAdapter : Adapter<ReportDamageData> {

  private val RESPONSE_NAMES = listOf("reportDamage")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportDamageData {
    // Null both when the key is absent and when the server sends JSON null. NullableBooleanAdapter
    // accepts both, so no !! is applied and ReportDamageData carries the null through.
    var reportDamage: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> reportDamage = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ReportDamageData(
      reportDamage = reportDamage
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportDamageData) {
    writer.name("reportDamage")
    // A null value is written as JSON null, not left out.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.reportDamage)

  }
}
