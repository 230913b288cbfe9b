package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.Item

public object TypenameOnlyAdapter : a_2<Item> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(
        writer: e_2,
        customScalarAdapters: m_2,
        value: Item
    ) {
        writer.p0("__typename")
        c_2.a.a(writer, customScalarAdapters, value.typename)
    }

    /**
     * Reads only __typename. Any index other than 0 ends the loop.
     */
    override fun b(reader: d_2, customScalarAdapters: m_2): Item {
        var typename: String? = null

        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename throws NullPointerException; no fallback name is used.
        return Item(
            typename = typename!!

        )
    }
}
