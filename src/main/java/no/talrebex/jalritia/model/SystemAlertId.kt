/*
 * Wraps an alert's identifier string in its own type.
 */
package no.talrebex.jalritia.model

@JvmInline
value class SystemAlertId(val value: String)
