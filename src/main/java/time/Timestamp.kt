package time

import java.time.Instant
import java.util.Date
import kotlin.time.Duration
import kotlin.time.toKotlinDuration

/**
 * A point in time (UTC), as the app stores and compares it.
 */
data class Timestamp(val value: Instant) : Comparable<Timestamp> {

    override fun compareTo(other: Timestamp): Int = value.compareTo(other.value)

    operator fun minus(other: Timestamp): Duration = getDurationTo(other)

    operator fun plus(duration: Duration): Timestamp = Timestamp(value.plusNanos(duration.inWholeNanoseconds))

    /** The time this point lies after [other] (as the push service reads an expiry); negative when [other] lies after it. */
    fun getDurationTo(other: Timestamp): Duration =
        java.time.Duration.between(other.value, value).toKotlinDuration()

    /** ISO-8601, as [parse] reads it. */
    override fun toString(): String = value.toString()

    companion object {
        /** Earlier than every other point. */
        val MIN = Timestamp(Instant.MIN)

        fun now(): Timestamp = Timestamp(Instant.now())

        /** Reads an ISO-8601 instant such as "2024-05-01T10:15:30Z"; throws on other text. */
        fun parse(text: String): Timestamp = Timestamp(Instant.parse(text))

        fun fromDate(date: Date): Timestamp = Timestamp(date.toInstant())
    }
}
