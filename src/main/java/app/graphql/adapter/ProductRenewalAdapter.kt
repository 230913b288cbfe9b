package app.graphql.adapter

import app.graphql.OnUpdateProductRenewalError
import app.graphql.OnUser
import app.graphql.UpdateProductRenewal
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import H5.H0_2

/**
 * Reads an updateProductRenewal result whose shape is chosen by __typename: User or
 * UpdateProductRenewalError.
 */
object ProductRenewalAdapter : a_2<UpdateProductRenewal> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: d_2, customScalarAdapters: m_2): UpdateProductRenewal {
      var __typename: String? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> __typename = c_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without __typename throws IllegalStateException before any fragment is read.
      check(__typename != null) { "__typename was not found" }
      var onUser: OnUser? = null
      // The two checks are separate ifs rather than else-if. A fragment that doesn't match stays
      // null.
      if (H0_2.b(H0_2.c("User"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
        reader.h0()
        onUser = UserAdapter.readPayload(reader, customScalarAdapters)
      }
      var onUpdateProductRenewalError: OnUpdateProductRenewalError? = null
      if (H0_2.b(H0_2.c("UpdateProductRenewalError"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
        reader.h0()
        onUpdateProductRenewalError = ErrorCodeMessageAdapter.readPayload(reader, customScalarAdapters)
      }
      return UpdateProductRenewal(
          __typename = __typename,
          onUser = onUser,
          onUpdateProductRenewalError = onUpdateProductRenewalError
      )
    }

    /**
     * Fragment fields are written into the same object after __typename. A null fragment writes
     * nothing.
     */
    override fun a(writer: e_2, customScalarAdapters: m_2, value: UpdateProductRenewal) {
      writer.p0("__typename")
      c_2.a.a(writer, customScalarAdapters, value.__typename)
      val onUser = value.onUser
      if (onUser != null) {
        UserAdapter.writePayload(writer, customScalarAdapters, onUser)
      }
      val onUpdateProductRenewalError = value.onUpdateProductRenewalError
      if (onUpdateProductRenewalError != null) {
        ErrorCodeMessageAdapter.writePayload(writer, customScalarAdapters, onUpdateProductRenewalError)
      }
    }
  }
