/*
 * Reads and writes the single attachPartnerAccount field of the response data and hands the nested
 * object to CardAttachResultAdapter. That adapter is wrapped in obj(true), which buffers the
 * nested object so the inner adapter can rewind it and read it twice.
 */
package app.graphql.adapter

import app.graphql.AttachPartnerAccount
import app.graphql.AttachPartnerAccountData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal object AttachPartnerAccountAdapter : Adapter<AttachPartnerAccountData> {
    val RESPONSE_NAMES = listOf("attachPartnerAccount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachPartnerAccountData {
        var attachPartnerAccount: AttachPartnerAccount? = null
        // selectName skips any field other than attachPartnerAccount and returns -1 at the end of
        // the object, which ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> attachPartnerAccount =
                    CardAttachResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The field is required: if the response lacks it, the local stays null and the !! throws
        // a NullPointerException.
        return AttachPartnerAccountData(
            attachPartnerAccount = attachPartnerAccount!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AttachPartnerAccountData
    ) {
        writer.name("attachPartnerAccount")
        CardAttachResultAdapter.obj(true)
            .toJson(writer, customScalarAdapters, value.attachPartnerAccount)
    }
}
