package app.graphql.adapter

import app.graphql.CreatePhoneVerification
import app.graphql.ErrorModel
import app.graphql.MessageWithTtl
import app.graphql.OnPhoneVerification
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import H5.H0_2

/**
 * Reads a createPhoneVerification result whose shape is chosen by __typename: PhoneVerification,
 * PhoneVerificationError or PhoneVerificationRateLimit.
 */
object PhoneVerificationResultAdapter : a_2<CreatePhoneVerification> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: d_2, customScalarAdapters: m_2): CreatePhoneVerification {
      var __typename: String? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> __typename = c_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without __typename throws IllegalStateException here, before any fragment is
      // read.
      check(__typename != null) { "__typename was not found" }
      var onPhoneVerification: OnPhoneVerification? = null
      // The three checks are separate ifs rather than else-if, so each fragment is tested on its
      // own. Fragments that don't match stay null.
      if (H0_2.b(H0_2.c("PhoneVerification"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
        reader.h0()
        onPhoneVerification = SmsRequestAdapter.readPayload(reader, customScalarAdapters)
      }
      var onPhoneVerificationError: ErrorModel? = null
      if (H0_2.b(H0_2.c("PhoneVerificationError"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
        reader.h0()
        onPhoneVerificationError = ErrorAdapter.fromJson(reader, customScalarAdapters)
      }
      var onPhoneVerificationRateLimit: MessageWithTtl? = null
      if (H0_2.b(H0_2.c("PhoneVerificationRateLimit"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
        reader.h0()
        onPhoneVerificationRateLimit = MessageWithTtlAdapter.fromJson(reader, customScalarAdapters)
      }
      return CreatePhoneVerification(
          __typename = __typename,
          onPhoneVerification = onPhoneVerification,
          onPhoneVerificationError = onPhoneVerificationError,
          onPhoneVerificationRateLimit = onPhoneVerificationRateLimit
      )
    }

    /**
     * Fragment fields are written into the same object right after __typename, with no key of
     * their own. A null fragment writes nothing.
     */
    override fun a(writer: e_2, customScalarAdapters: m_2, value: CreatePhoneVerification) {
      writer.p0("__typename")
      c_2.a.a(writer, customScalarAdapters, value.__typename)
      val onPhoneVerification = value.onPhoneVerification
      if (onPhoneVerification != null) {
        SmsRequestAdapter.writePayload(writer, customScalarAdapters, onPhoneVerification)
      }
      val onPhoneVerificationError = value.onPhoneVerificationError
      if (onPhoneVerificationError != null) {
        ErrorAdapter.toJson(writer, customScalarAdapters, onPhoneVerificationError)
      }
      val onPhoneVerificationRateLimit = value.onPhoneVerificationRateLimit
      if (onPhoneVerificationRateLimit != null) {
        MessageWithTtlAdapter.toJson(writer, customScalarAdapters, onPhoneVerificationRateLimit)
      }
    }
  }
