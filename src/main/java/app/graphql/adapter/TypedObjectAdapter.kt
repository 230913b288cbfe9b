package app.graphql.adapter

import app.adapter.RentalAdapter
import app.graphql.TripGraphQlResponse

object TypedObjectAdapter : D4.a_2<TripGraphQlResponse> {

    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): TripGraphQlResponse {
        var typename: String? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> typename = D4.c_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Re-read the same object for the fragment fields
        reader.h0()
        // The rental fields are read whatever the typename is.
        val rental = RentalAdapter.fromJson(reader, customScalarAdapters)
        // Throws NullPointerException when "__typename" never appeared.
        return TripGraphQlResponse(
            typename = typename!!,
            rental = rental
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: TripGraphQlResponse) {
        writer.p0("__typename")
        D4.c_2.a.a(writer, customScalarAdapters, value.typename)
        // The rental fields follow __typename in the same object, with no key of their own.
        RentalAdapter.toJson(writer, customScalarAdapters, value.rental)
    }
}
