package app.graphql

import com.apollographql.apollo3.api.Query

/**
 * The system's alerts; an entry and the whole list may be null.
 */
data class SystemAlertsData(
    val systemAlerts: List<SystemAlert2?>?
) : Query.Data {
    override fun toString(): String = "Data(systemAlerts=$systemAlerts)"
}
