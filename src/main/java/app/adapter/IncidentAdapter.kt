/*
 * Reads an incident's JSON object into a SystemAlertList, handing nested parts to other adapters:
 * dock groups to IdAndTitleAdapter, the slug field to CurrentAdapter and updates to
 * ChargeSummaryAdapter. All of the work is in the companion's fromJson, which gathers eleven
 * fields into nullable locals in any order and checks the required ones only at the end. Enum
 * fields fall back to UNKNOWN__ instead of failing, and times become java.util.Date either through
 * DateTimeScalar or by parsing the string directly.
 */
package app.adapter

import app.scalar.DateTimeScalar
import app.input.SystemAlertType
import app.input.SystemAlertVisibility as Visibility
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("name_shadowing")
abstract class IncidentAdapter : Adapter<SystemAlertList> {
    companion object {
        /**
         * The index of each name is the case number fromJson handles it under, so this list and
         * the when branches must change together.
         */
        val INCIDENT_RESPONSE_NAMES = listOf("id", "resolvedAt", "dockGroups", "systemAlertType", "incidentStartTime", "incidentEndTime", "title", "description", "visibility", "slug", "updates")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemAlertList {
            var id: String? = null
            var resolvedAt: Date? = null
            var dockGroups: List<IdAndTitle>? = null
            var systemAlertType: SystemAlertType? = null
            var incidentStartTime: Date? = null
            var incidentEndTime: Date? = null
            var title: String? = null
            var description: String? = null
            var visibility: Visibility? = null
            var slug: Slug? = null
            var updates: List<Update>? = null
            // Stops when selectName returns a value outside 0 to 10, which the else branch takes
            // as the end of the incident's fields.
            while (true) {
                when (reader.selectName(INCIDENT_RESPONSE_NAMES)) {
                    0 -> {
                        id = StringAdapter.fromJson(reader, customScalarAdapters) as String?
                    }
                    1 -> {
                        // nullable() lets a JSON null through, leaving resolvedAt null.
                        resolvedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters) as Date?
                    }
                    2 -> run {
                        // Both the list and each element may be null; obj(false) reads each
                        // element as a JSON object through IdAndTitleAdapter.
                        dockGroups = ListAdapter(IdAndTitleAdapter.obj(false).nullable()).nullable().fromJson(reader, customScalarAdapters) as List<IdAndTitle>?
                    }
                    3 -> run {
                        val rawValue = reader.nextString()
                        // A string matching no entry's rawValue becomes UNKNOWN__ rather than an
                        // error, so once this field is read the !! at the end cannot fail for it.
                        systemAlertType = SystemAlertType.entries.find { it.rawValue == rawValue } ?: SystemAlertType.UNKNOWN__
                    }
                    4 -> {
                        // Unlike resolvedAt and incidentEndTime this bypasses DateTimeScalar, so
                        // an unparsable string throws DateTimeParseException.
                        incidentStartTime = Date(OffsetDateTime.parse(reader.nextString()).toInstant().toEpochMilli())
                    }
                    5 -> {
                        incidentEndTime = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters) as Date?
                    }
                    6 -> {
                        title = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                    }
                    7 -> {
                        description = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                    }
                    8 -> run {
                        val rawValue = reader.nextString()
                        // Same fallback as systemAlertType: an unrecognised string becomes
                        // UNKNOWN__.
                        visibility = Visibility.entries.find { it.rawValue == rawValue } ?: Visibility.UNKNOWN__
                    }
                    9 -> {
                        // Read through CurrentAdapter and cast to Slug; a JSON null leaves slug
                        // null.
                        slug = CurrentAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters) as Slug?
                    }
                    10 -> run {
                        // Each non-null element goes through ChargeSummaryAdapter.fromJson, which
                        // throws if that update lacks id or createdAt.
                        updates = ListAdapter(ChargeSummaryAdapter.obj(false).nullable()).nullable().fromJson(reader, customScalarAdapters) as List<Update>?
                    }
                    else -> break
                }
            }
            // id, systemAlertType, incidentStartTime and visibility are required, and !! throws
            // NullPointerException for any that never appeared; the other seven fields may stay
            // null.
            return SystemAlertList(id = id!!, resolvedAt = resolvedAt, dockGroups = dockGroups, systemAlertType = systemAlertType!!, incidentStartTime = incidentStartTime!!, incidentEndTime = incidentEndTime, title = title, description = description, visibility = visibility!!, slug = slug, updates = updates)
        }

    }
}
