/*
 * Wraps a system identifier string, with a fixed default value.
 */
package no.talrebex.jalritia.model

@JvmInline
value class SystemId(val value: String = "milan-bikemi")
