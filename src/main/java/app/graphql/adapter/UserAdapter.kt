package app.graphql.adapter

import app.adapter.ProductRenewalFieldsAdapter
import app.graphql.OnUser
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

sealed class UserAdapter : a_2<OnUser> {
  companion object {
    val RESPONSE_NAMES = listOf("__typename")

    fun readPayload(reader: d_2, customScalarAdapters: m_2): OnUser {
      var __typename: String? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> __typename = c_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Product renewal fields are read from the same object after __typename, so OnUser carries
      // them alongside it.
      reader.h0()
      val productRenewalFields = ProductRenewalFieldsAdapter.readPayload(reader, customScalarAdapters)

      // A response without __typename throws NullPointerException.
      return OnUser(
          productRenewalFields = productRenewalFields,
          __typename = __typename!!
      )
    }

    fun writePayload(writer: e_2, customScalarAdapters: m_2, value: OnUser) {
      writer.p0("__typename")
      c_2.a.a(writer, customScalarAdapters, value.__typename)
      // Renewal fields are written into the same object with no key of their own.
      ProductRenewalFieldsAdapter.writePayload(writer, customScalarAdapters, value.productRenewalFields)
    }
  }
}
