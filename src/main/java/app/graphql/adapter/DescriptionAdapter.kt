package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.OnInvoiceFine

 /**
  * Only the companion is used; the class body is empty.
  */
 abstract class OnInvoiceFine__Companion__DescriptionAdapter_ : a_2<OnInvoiceFine> {
    companion object {
        val RESPONSE_NAMES: List<String> = listOf("description")

         fun fromJson(reader: d_2, customScalarAdapters: m_2):
                 OnInvoiceFine {
             var description: String? = null
             // Any index other than 0 exits the loop; a repeated description overwrites the
             // earlier one.
             loop@ while (true) {
                 when (reader.g0(RESPONSE_NAMES)) {
                     0 -> description = c_2.a.b(reader, customScalarAdapters)
                     else -> break@loop
                 }
             }
             // A missing description throws NullPointerException instead of producing an empty
             // text.
             return OnInvoiceFine(description = description!!)
         }

         fun toJson(writer: e_2, customScalarAdapters: m_2, value: OnInvoiceFine) {
             writer.p0("description")
             c_2.a.a(writer, customScalarAdapters, value.description)
         }
    }
}
