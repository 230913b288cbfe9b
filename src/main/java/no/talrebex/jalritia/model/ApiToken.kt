/*
 * Wraps the API token string in an inline value class, so it is typed apart from plain strings.
 */
package no.talrebex.jalritia.model

@JvmInline
value class ApiToken(val value: String = "")
