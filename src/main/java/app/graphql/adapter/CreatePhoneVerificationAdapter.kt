package app.graphql.adapter

import app.graphql.CreatePhoneVerification
import app.graphql.CreatePhoneVerificationData
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

/**
 * Wraps the single createPhoneVerification field. Variant handling by __typename lives in
 * PhoneVerificationResultAdapter.
 */
object CreatePhoneVerificationAdapter : a_2<CreatePhoneVerificationData> {
    val RESPONSE_NAMES = listOf("createPhoneVerification")

    override fun b(reader: d_2, customScalarAdapters: m_2): CreatePhoneVerificationData {
      var createPhoneVerification: CreatePhoneVerification? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> createPhoneVerification = c_2.b(PhoneVerificationResultAdapter, true).b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without createPhoneVerification throws NullPointerException.
      return CreatePhoneVerificationData(
          createPhoneVerification = createPhoneVerification!!
      )
    }

    override fun a(writer: e_2, customScalarAdapters: m_2, value: CreatePhoneVerificationData) {
      writer.p0("createPhoneVerification")
      c_2.b(PhoneVerificationResultAdapter, true).a(writer, customScalarAdapters, value.createPhoneVerification)
    }
  }
