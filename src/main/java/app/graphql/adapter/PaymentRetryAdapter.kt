/*
 * Reads and writes the five fields of OnAsyncProcessCompletionPostponed: a timestamp, three
 * integers and a failure reason. Each when branch index matches a position in RESPONSE_NAMES, so
 * reordering that list without the branches would store values in the wrong variables. All five
 * fields are required; any absent one makes the final !! throw NullPointerException. As in the
 * other companion-object adapters, the caller opens and closes the enclosing object.
 */
package app.graphql.adapter

import app.graphql.OnAsyncProcessCompletionPostponed
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class OnAsyncProcessCompletionPostponed__Companion__RetryAdapter_ :
        Adapter<OnAsyncProcessCompletionPostponed> {
    companion object{
        val RESPONSE_NAMES: List<String> = listOf(
                "scheduledAt",
                "scheduledIn",
                "attempt",
                "attemptsAmount",
                "paymentFailureReason")

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                OnAsyncProcessCompletionPostponed {
            var scheduledAt: Date? = null
            var scheduledIn: Int? = null
            var attempt: Int? = null
            var attemptsAmount: Int? = null
            var paymentFailureReason: app.input.FailureReason? = null

            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // scheduledAt must be ISO-8601 with an offset, which OffsetDateTime.parse
                    // requires. It is reduced to epoch milliseconds, so sub-millisecond digits and
                    // the original offset are dropped.
                    0 -> scheduledAt = reader.nextString()!!.let {
                        OffsetDateTime.parse(it).toInstant().toEpochMilli().let { acc -> Date(acc) } }
                    1 -> scheduledIn = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> attempt = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> attemptsAmount = IntAdapter.fromJson(reader, customScalarAdapters)
                    // An unknown failure reason falls back to UNKNOWN__ rather than throwing,
                    // matching the lookup in OnAsyncProcessFailedAdapter.
                    4 -> paymentFailureReason = reader.nextString()!!.let {
                        app.input.FailureReason.values().find { paymentFailureReason ->
                            paymentFailureReason.rawValue == it
                        } ?: app.input.FailureReason.UNKNOWN__
                    }

                    else -> break@loop
                }
            }

            return OnAsyncProcessCompletionPostponed(scheduledAt!!,
                    scheduledIn!!, attempt!!, attemptsAmount!!, paymentFailureReason!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        OnAsyncProcessCompletionPostponed) {
            writer.name("scheduledAt")
            // Instant.toString writes the instant in UTC with a Z suffix, which
            // OffsetDateTime.parse accepts, so a written value reads back to the same Date.
            value.scheduledAt.let { Instant.ofEpochMilli(it.time).toString() }.let { writer.value(it) }
            writer.name("scheduledIn")
            IntAdapter.toJson(writer, customScalarAdapters, value.scheduledIn)
            writer.name("attempt")
            IntAdapter.toJson(writer, customScalarAdapters, value.attempt)
            writer.name("attemptsAmount")
            IntAdapter.toJson(writer, customScalarAdapters, value.attemptsAmount)
            writer.name("paymentFailureReason")
            writer.value(value.paymentFailureReason.rawValue)
        }
    }
}
