package app.graphql.adapter

import app.graphql.TripGraphQlResponse
import app.graphql.TripWrapper

object TripWrapperAdapter : D4.a_2<TripWrapper> {

    val RESPONSE_NAMES = listOf(
        "trip",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): TripWrapper {
        // Left nullable: an absent "trip" key yields a wrapper with a null trip rather than an
        // exception.
        var trip: TripGraphQlResponse? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> trip = D4.c_2.a(D4.c_2.b(TypedObjectAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // No field here is required, so reading never fails on a missing key.
        return TripWrapper(
            trip = trip
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: TripWrapper) {
        writer.p0("trip")
        D4.c_2.a(D4.c_2.b(TypedObjectAdapter, true)).a(writer, customScalarAdapters, value.trip)
    }
}
