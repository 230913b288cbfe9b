/*
 * Converts UpdateLegalConsents in the same two-pass way: __typename is picked out first, then the
 * reader is rewound and AccountAdapter.readAccount reads the fragment fields from the same object.
 * UpdateLegalConsentsMutationAdapter wraps it with obj(true), whose buffered reader supports the
 * rewind.
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.UpdateLegalConsents
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LegalConsentAdapter : Adapter<UpdateLegalConsents> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateLegalConsents) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)

        // On write, __typename comes first and writeAccount continues in the same open object,
        // mirroring the read order.
        AccountAdapter.writeAccount(writer, customScalarAdapters, value.userFields)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateLegalConsents {
        var typeName: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind() // rewind to read the fragment fields
        val _fragmentUserFields = AccountAdapter.readAccount(reader, customScalarAdapters)
        // A missing __typename makes !! throw even after the fragment read has succeeded.
        return UpdateLegalConsents(
                userFields = _fragmentUserFields,
                typeName = typeName!!
        )
    }
}
