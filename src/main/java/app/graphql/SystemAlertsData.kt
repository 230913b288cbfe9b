package app.graphql

import com.apollographql.apollo3.api.Query

/**
 * Elements are untyped, and the whole list may be null.
 */
data class SystemAlertsData(
    val systemAlerts: List<*>?
) : Query.Data {
    override fun toString(): String = "Data(systemAlerts=$systemAlerts)"
}
