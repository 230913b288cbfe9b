package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

@Suppress("name_shadowing")
abstract class TypenameAdapter : a_2 {
    companion object {
        val TYPENAME_RESPONSE_NAMES = listOf("__typename")
        /**
         * Only __typename is read. It is required, so an object without it throws
         * NullPointerException at the !!.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): OnChargeCompleted {
            var typename: String? = null
            while (true) {
                when (reader.g0(TYPENAME_RESPONSE_NAMES)) {
                    0 -> {
                        typename = c_2.a.b(reader, customScalarAdapters) as String?
                    }
                    else -> break
                }
            }
            return OnChargeCompleted(typename = typename!!)
        }

        fun toJson(writer: e_2, customScalarAdapters: m_2, value: OnChargeCompleted) {
            writer.p0("__typename")
            // Uses the same adapter as fromJson, so the written value reads back unchanged.
            c_2.a.a(writer, customScalarAdapters, value.typename)
        }
    }
}
