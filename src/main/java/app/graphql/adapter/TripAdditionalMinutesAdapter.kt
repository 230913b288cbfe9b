/*
 * Decodes a result whose shape depends on __typename. It first scans the object for __typename.
 * Then, for each fragment whose possible types include that name, it rewinds and reads the same
 * object again through TimedValueAdapter or ErrorAdapter. Fragments that do not match stay null.
 * Rewinding needs a reader holding the whole object. toJson writes __typename and then the fields
 * of each non-null fragment flat into the same object.
 */
package app.graphql.adapter

import app.graphql.OnTripAdditionalMinutes
import app.graphql.OnTripAdditionalMinutesError
import app.graphql.RequestTripAdditionalMinutesResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TripAdditionalMinutesAdapter : Adapter<RequestTripAdditionalMinutesResult> {

    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestTripAdditionalMinutesResult {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename throws IllegalStateException with this message, before any fragment
        // is read.
        val __typename = typename ?: error("__typename was not found")
        var onTripAdditionalMinutes: OnTripAdditionalMinutes? = null
        var onTripAdditionalMinutesError: OnTripAdditionalMinutesError? = null
        val context = customScalarAdapters.adapterContext
        // Each fragment is read only when the typename matches its possible types
        if (possibleTypes("TripAdditionalMinutes").evaluate(context.variables(), __typename, context, null)) {
            // The rewind is needed before each fragment because the typename scan, or the previous
            // fragment's read, has already consumed the object.
            reader.rewind()
            onTripAdditionalMinutes = TimedValueAdapter.fromJson(reader, customScalarAdapters)
        }
        // With typename TripAdditionalMinutesError only this branch runs, and
        // onTripAdditionalMinutes stays null. The two checks are independent, so a name in both
        // sets would fill both fragments.
        if (possibleTypes("TripAdditionalMinutesError").evaluate(context.variables(), __typename, context, null)) {
            reader.rewind()
            onTripAdditionalMinutesError = ErrorAdapter.fromJson(reader, customScalarAdapters)
        }
        return RequestTripAdditionalMinutesResult(
            __typename = __typename,
            onTripAdditionalMinutes = onTripAdditionalMinutes,
            onTripAdditionalMinutesError = onTripAdditionalMinutesError,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestTripAdditionalMinutesResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment fields are written without braces, directly after __typename.
        if (value.onTripAdditionalMinutes != null) {
            TimedValueAdapter.toJson(writer, customScalarAdapters, value.onTripAdditionalMinutes)
        }
        if (value.onTripAdditionalMinutesError != null) {
            ErrorAdapter.toJson(writer, customScalarAdapters, value.onTripAdditionalMinutesError)
        }
    }
}
