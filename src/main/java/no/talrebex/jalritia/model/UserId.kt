/*
 * Typed wrapper over a user id String, kept unboxed by @JvmInline where possible.
 */
package no.talrebex.jalritia.model

@JvmInline
value class UserId(val value: String)
