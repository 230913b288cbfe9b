/*
 * Pairs an alert type with a dismissed flag, which defaults to false.
 */
package no.talrebex.jalritia.model

data class SystemAlerts(val wasDismissed: Boolean = false, val type: AlertType)
