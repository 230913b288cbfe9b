package app.graphql.adapter

import app.graphql.OnTripAdditionalMinutes
import app.graphql.OnTripAdditionalMinutesError
import app.graphql.RequestTripAdditionalMinutesResult

object TripAdditionalMinutesAdapter : D4.a_2<RequestTripAdditionalMinutesResult> {

    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): RequestTripAdditionalMinutesResult {
        var typename: String? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> typename = D4.c_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with IllegalStateException before any fragment is read.
        val __typename = typename ?: error("__typename was not found")
        var onTripAdditionalMinutes: OnTripAdditionalMinutes? = null
        var onTripAdditionalMinutesError: OnTripAdditionalMinutesError? = null
        val context = customScalarAdapters.b
        // Each fragment is read only when the typename matches its possible types
        if (H5.H0_2.b(H5.H0_2.c("TripAdditionalMinutes"), context.q(), __typename, context)) {
            reader.h0()
            onTripAdditionalMinutes = TimedValueAdapter.fromJson(reader, customScalarAdapters)
        }
        // This test does not depend on the first one, so both fragments, one, or neither may be
        // filled; with neither, both stay null.
        if (H5.H0_2.b(H5.H0_2.c("TripAdditionalMinutesError"), context.q(), __typename, context)) {
            reader.h0()
            onTripAdditionalMinutesError = ErrorAdapter.fromJson(reader, customScalarAdapters)
        }
        return RequestTripAdditionalMinutesResult(
            typename = __typename,
            onTripAdditionalMinutes = onTripAdditionalMinutes,
            onTripAdditionalMinutesError = onTripAdditionalMinutesError,
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: RequestTripAdditionalMinutesResult) {
        // __typename is written first, and the fragment fields follow flat in the same object.
        writer.p0("__typename")
        D4.c_2.a.a(writer, customScalarAdapters, value.typename)
        // Only fragments that are present are written, so a value with neither fragment writes
        // only __typename.
        if (value.onTripAdditionalMinutes != null) {
            TimedValueAdapter.toJson(writer, customScalarAdapters, value.onTripAdditionalMinutes)
        }
        if (value.onTripAdditionalMinutesError != null) {
            ErrorAdapter.toJson(writer, customScalarAdapters, value.onTripAdditionalMinutesError)
        }
    }
}
