/*
 * Holds one finished log record and turns it into a JSONObject for sending or storing. The labels
 * map is mutable and new for each entry, so callers such as PeavyLogger can tag an entry after it
 * is built.
 */
package app.jalritia.lambda

import java.io.PrintWriter
import java.io.StringWriter
import java.time.Instant
import org.json.JSONObject
import peavy.constants.LogLevel

internal data class LogEntry(
    val timestamp: Instant,
    val level: LogLevel,
    val message: String,
    val throwable: Throwable?,
    val json: Map<String, Any?>?,
    val labels: MutableMap<String, Any?> = mutableMapOf(),
) {

    fun toJson(): JSONObject {
        val obj = JSONObject()
        // The full stack trace, including causes, is rendered into a single string under "error".
        if (throwable != null) {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            obj.put("error", writer.toString())
        }

        val labelsJson = JSONObject()
        for ((key, value) in labels) {
            if (value != null) {
                labelsJson.put(key, value)
            }
        }

        // Labels with null values are dropped, so an entry with no labels still sends an empty
        // object.
        obj.put("peavy/labels", labelsJson)
        obj.put("timestamp", timestamp.toString())
        obj.put("severity", level.a())
        // An empty message is replaced by the same value that is sent as severity.
        obj.put("message", message.ifEmpty { level.a() })

        // Extras are put last, so a key such as "message" in json overwrites the value set above;
        // org.json removes a key when put is given null.
        json?.let {
            for ((key, value) in it) {
                obj.put(key, value)
            }
        }

        return obj
    }
}
