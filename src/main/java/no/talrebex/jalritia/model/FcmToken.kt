package no.talrebex.jalritia.model

/**
 * Firebase Cloud Messaging registration token.
 */
@kotlin.jvm.JvmInline
value class FcmToken(
    val value: String = ""
)
