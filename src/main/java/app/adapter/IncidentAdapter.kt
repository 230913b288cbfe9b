package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import D4.x_2
import H4.d_2
import app.api.DateTimeScalar
import app.input.SystemAlertType
import app.input.Visibility
import java.time.OffsetDateTime
import java.util.Date

@Suppress("name_shadowing")
abstract class IncidentAdapter : a_2 {
    companion object {
        /**
         * The when branches in fromJson are numbered by position in this list, so reordering or
         * inserting a name means renumbering them.
         */
        val INCIDENT_RESPONSE_NAMES = listOf("id", "resolvedAt", "dockGroups", "systemAlertType", "incidentStartTime", "incidentEndTime", "title", "description", "visibility", "slug", "updates")
        /**
         * Reads one incident. id, systemAlertType, incidentStartTime and visibility are required,
         * and any of them missing makes the !! at the end throw NullPointerException. Any result
         * outside 0..10 ends the loop.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): SystemAlertList {
            var id: String? = null
            var resolvedAt: Date? = null
            var dockGroups: List<DockGroupRef>? = null
            var systemAlertType: SystemAlertType? = null
            var incidentStartTime: Date? = null
            var incidentEndTime: Date? = null
            var title: String? = null
            var description: String? = null
            var visibility: Visibility? = null
            var slug: Slug? = null
            var updates: List<Update>? = null
            while (true) {
                when (reader.g0(INCIDENT_RESPONSE_NAMES)) {
                    0 -> {
                        id = c_2.a.b(reader, customScalarAdapters) as String?
                    }
                    1 -> {
                        resolvedAt = c_2.a(DateTimeScalar).b(reader, customScalarAdapters) as Date?
                    }
                    2 -> run {
                        dockGroups = c_2.a(x_2(c_2.a(c_2.b(IdAndTitleAdapter, false)), 0)).b(reader, customScalarAdapters) as List<DockGroupRef>?
                    }
                    3 -> run {
                        val rawValue = reader.nextString()
                        // Unrecognized raw values map to UNKNOWN__ instead of failing, so new
                        // server values still parse.
                        systemAlertType = SystemAlertType.entries.find { it.rawValue == rawValue } ?: SystemAlertType.UNKNOWN__
                    }
                    4 -> {
                        // Unlike resolvedAt and incidentEndTime, this parses the raw string
                        // itself. The string must carry an offset or OffsetDateTime.parse throws,
                        // and toEpochMilli drops sub-millisecond digits.
                        incidentStartTime = Date(OffsetDateTime.parse(reader.nextString()).toInstant().toEpochMilli())
                    }
                    5 -> {
                        incidentEndTime = c_2.a(DateTimeScalar).b(reader, customScalarAdapters) as Date?
                    }
                    6 -> {
                        title = c_2.i.b(reader, customScalarAdapters) as String?
                    }
                    7 -> {
                        description = c_2.i.b(reader, customScalarAdapters) as String?
                    }
                    8 -> run {
                        val rawValue = reader.nextString()
                        visibility = Visibility.entries.find { it.rawValue == rawValue } ?: Visibility.UNKNOWN__
                    }
                    9 -> {
                        slug = c_2.a(c_2.b(CurrentAdapter, false)).b(reader, customScalarAdapters) as Slug?
                    }
                    10 -> run {
                        updates = c_2.a(x_2(c_2.a(c_2.b(ChargeSummaryAdapter, false)), 0)).b(reader, customScalarAdapters) as List<Update>?
                    }
                    else -> break
                }
            }
            // Fields are renamed here: systemAlertType becomes incidentType and visibility becomes
            // incidentVisibility.
            return SystemAlertList(id = id!!, resolvedAt = resolvedAt, dockGroups = dockGroups, incidentType = systemAlertType!!, incidentStartTime = incidentStartTime!!, incidentEndTime = incidentEndTime, title = title, description = description, incidentVisibility = visibility!!, slug = slug, updates = updates)
        }

    }
}
