package no.talrebex.jalritia.model

/** The id the server gave a push message. */
@JvmInline
value class PushMessageId(val value: String)
