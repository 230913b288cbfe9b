package app.graphql

import D4.A_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import app.graphql.adapter.SystemAdapter

/**
 * Query takes one required system id.
 */
data class SystemMetadataUpdateQuery(
    val systemId: String
) : F_2 {

    override fun a(): A_2 =
        c_2.b(SystemAdapter, false)

    override fun b() =
        "348ee1250ce7c4e8b41d881f72b9c10db548350d00d7e039634c4aac12e3a2d8"

    /**
     * Selects workingHours with the same startDate and endDate fields as WorkingHours.
     */
    override fun c() =
        "query SystemMetadataUpdate(\$systemId: ID!) { system(systemId: \$systemId) { insideOpeningHours closedReason workingHours { startDate endDate } inSeason timezone } }"

    override fun d(
        writer: e_2,
        customScalarAdapters: m_2
    ) {
        writer.p0("systemId")
        c_2.a.a(writer, customScalarAdapters, systemId)
    }

    override fun e() = "SystemMetadataUpdate"
}
