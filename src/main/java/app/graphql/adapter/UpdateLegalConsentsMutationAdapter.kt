/*
 * Converts the updateLegalConsents mutation's data, delegating the nested result to
 * LegalConsentAdapter wrapped first in obj(true) and then in nullable(). The buffering from
 * obj(true) lets LegalConsentAdapter rewind and read its fragment fields in a second pass.
 * nullable() sits outside, so a JSON null result never reaches the object wrapper.
 */
package app.graphql.adapter

import app.graphql.UpdateLegalConsents
import app.graphql.UpdateLegalConsentsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UpdateLegalConsentsMutationAdapter : Adapter<UpdateLegalConsentsData> {
    val RESPONSE_NAMES: List<String> = listOf("updateLegalConsents")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateLegalConsentsData
    ) {
        writer.name("updateLegalConsents")
        // The outer StringAdapter wrapper is used in both directions, and the result field stays nullable.
        LegalConsentAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.updateLegalConsents)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdateLegalConsentsData {
        var updateLegalConsents: UpdateLegalConsents? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            updateLegalConsents = LegalConsentAdapter.obj(true).nullable()
                .fromJson(reader, customScalarAdapters)
        }
        // There is no !! here, so a missing key and a JSON null both leave updateLegalConsents
        // null.
        return UpdateLegalConsentsData(
            updateLegalConsents = updateLegalConsents
        )
    }
}
