/*
 * Turns a polymorphic attachPartnerAccount object into AttachPartnerAccount. A first pass reads
 * only __typename. The reader is then rewound and the same object is decoded again, through
 * LegalConsentInputAdapter when the type is MilanATMCard or through PaymentErrorCodeAdapter when
 * it is AttachPartnerAccountError. The rewind relies on the buffered reader that
 * AttachPartnerAccountAdapter sets up with obj(true). Writing mirrors this: it puts __typename
 * first and then the fields of whichever branch is non-null.
 */
package app.graphql.adapter

import app.graphql.AttachPartnerAccount
import app.graphql.AttachPartnerAccountError
import app.adapter.PartnerData as MilanATMCard
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object CardAttachResultAdapter : Adapter<AttachPartnerAccount> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachPartnerAccount {
        var milanATMCard: MilanATMCard? = null
        var onAttachPartnerAccountError: AttachPartnerAccountError? = null
        var __typename: String? = null
        while (true) {
            // selectName skips fields other than __typename and returns -1 once the object has no
            // more fields, which leaves the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // __typename decides which branch is read, so a missing one fails here with an
        // IllegalStateException instead of yielding an object with no branch.
        check(__typename != null) {
            "__typename was not found".toString()
        }

        // This is true only when __typename is MilanATMCard. For example, a typename of
        // AttachPartnerAccountError makes it false, so onMilanATMCard stays null and only the
        // error branch below is filled.
        val condition_MilanATMCard =
            possibleTypes("MilanATMCard").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
        if (condition_MilanATMCard) {
            // The typename pass consumed the object, so it is rewound to the start before the
            // branch adapter reads its own fields.
            reader.rewind()
            milanATMCard = LegalConsentInputAdapter.fromJson(reader, customScalarAdapters)
        }

        val condition_AttachPartnerAccountError =
            possibleTypes("AttachPartnerAccountError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
        if (condition_AttachPartnerAccountError) {
            reader.rewind()
            onAttachPartnerAccountError = PaymentErrorCodeAdapter.fromJson(reader, customScalarAdapters)
        }

        return AttachPartnerAccount(
            __typename = __typename,

            onMilanATMCard = milanATMCard,
            onAttachPartnerAccountError = onAttachPartnerAccountError
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AttachPartnerAccount
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Both branch adapters write their fields into the same JSON object after __typename, so
        // the output stays one flat object, as the reader expects.
        val milanATMCard = value.onMilanATMCard
        if (milanATMCard != null) {
            LegalConsentInputAdapter.toJson(writer, customScalarAdapters, milanATMCard)
        }
        val onAttachPartnerAccountError = value.onAttachPartnerAccountError
        if (onAttachPartnerAccountError != null) {
            PaymentErrorCodeAdapter.toJson(writer, customScalarAdapters, onAttachPartnerAccountError)
        }
    }
}
