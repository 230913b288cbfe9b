/*
 * Reads and writes a four-field consent object as JSON through Apollo's reader and writer.
 * fromJson walks the object's keys, matching each against RESPONSE_FIELDS by position and storing
 * its value in a nullable local. Once a key outside the list stops the loop, it builds the object,
 * and every field is required. toJson writes the same four keys in the same order. The class
 * itself is abstract, and all logic sits in its companion.
 */
package app.graphql.adapter

import app.adapter.PartnerData as LegalConsentInput
import app.input.PartnerId2 as PartnerId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class LegalConsentInputAdapter : Adapter<LegalConsentInput> {
    companion object {
        /**
         * Each name's index here is the case number selectName yields in fromJson, so reordering
         * this list means reordering the when branches.
         */
        val RESPONSE_FIELDS = listOf("partnerId", "identificationNumber", "serialNumber", "isValid")

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) : LegalConsentInput {
            var partnerId : PartnerId? = null
            var identificationNumber : Int? = null
            var serialNumber : String? = null
            var isValid : Boolean? = null
            // Keys may arrive in any order; any index other than 0 to 3 breaks out of the loop.
            while (true) {
                when (reader.selectName(RESPONSE_FIELDS)) {
                    0 -> {
                        // A JSON null here throws at once; a non-null string never fails, because
                        // unmatched values fall back to UNKNOWN__.
                        val rawValue = reader.nextString()!!
                        // Unrecognised raw values map to UNKNOWN__
                        partnerId = PartnerId.values().firstOrNull { it.rawValue == rawValue } ?: PartnerId.UNKNOWN__
                    }
                    1 -> identificationNumber = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> serialNumber = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> isValid = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Each !! throws if its key was absent or null; for example, a payload lacking
            // "serialNumber" fails here, not while reading.
            return LegalConsentInput(partnerId = partnerId!!, identificationNumber = identificationNumber!!, serialNumber = serialNumber!!, isValid = isValid!!)
        }

        /**
         * Only names and values are written, with no beginObject or endObject, so the caller must
         * open and close the enclosing object.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LegalConsentInput) {
            writer.name("partnerId")
            writer.value(value.partnerId.rawValue)
            writer.name("identificationNumber")
            IntAdapter.toJson(writer, customScalarAdapters, value.identificationNumber)
            writer.name("serialNumber")
            StringAdapter.toJson(writer, customScalarAdapters, value.serialNumber)
            writer.name("isValid")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isValid)
        }
    }
}
