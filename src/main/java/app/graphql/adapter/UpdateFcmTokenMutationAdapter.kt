package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.UpdateFCMTokenData

object UpdateFcmTokenMutationAdapter : a_2<UpdateFCMTokenData> {
    val RESPONSE_NAMES: List<String> = listOf("updateFCMToken")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: UpdateFCMTokenData) {
        writer.p0("updateFCMToken")
        c_2.l_2.a(writer, customScalarAdapters, value.updateFCMToken)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): UpdateFCMTokenData {
        var updateFCMToken: Boolean? = null
        // The loop stops on any index other than 0.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            updateFCMToken = c_2.l_2.b(reader, customScalarAdapters)
        }
        // The result may hold null when the field is absent or null; nothing here throws for it.
        return UpdateFCMTokenData(
                updateFCMToken = updateFCMToken
        )
    }
}
