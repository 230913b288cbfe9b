/*
 * Turns the createPhoneVerification result, an object whose shape depends on __typename, into
 * CreatePhoneVerification. It first scans only __typename. For each matching type, it rewinds the
 * reader and lets a type-specific adapter re-read the same object: SmsRequestAdapter for
 * PhoneVerification, ErrorAdapter2 for PhoneVerificationError, and MessageWithTtlAdapter for
 * PhoneVerificationRateLimit. The rewinds need a buffered reader, which the obj(true) wrapper in
 * CreatePhoneVerificationAdapter provides.
 */
package app.graphql.adapter

import app.graphql.CreatePhoneVerification
import app.graphql.ErrorModel
import app.graphql.MessageWithTtl
import app.graphql.OnPhoneVerification
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object PhoneVerificationResultAdapter : Adapter<CreatePhoneVerification> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhoneVerification {
      var __typename: String? = null
      // The loop ends as soon as selectName returns anything other than 0.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename aborts with an IllegalStateException, since the branch choice depends
      // on it.
      check(__typename != null) { "__typename was not found" }
      var onPhoneVerification: OnPhoneVerification? = null
      // The three type names differ, so one response fills at most one branch. An unfamiliar type
      // name leaves all three null but still keeps __typename.
      if (possibleTypes("PhoneVerification").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding lets the branch adapter read fields that the scan above passed over.
        reader.rewind()
        onPhoneVerification = SmsRequestAdapter.readPayload(reader, customScalarAdapters)
      }
      var onPhoneVerificationError: ErrorModel? = null
      if (possibleTypes("PhoneVerificationError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onPhoneVerificationError = ErrorAdapter2.fromJson(reader, customScalarAdapters)
      }
      var onPhoneVerificationRateLimit: MessageWithTtl? = null
      if (possibleTypes("PhoneVerificationRateLimit").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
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
     * __typename is written first, then each non-null branch adds its fields to the same object.
     * The caller's wrapper must therefore supply the braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoneVerification) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      val onPhoneVerification = value.onPhoneVerification
      if (onPhoneVerification != null) {
        SmsRequestAdapter.writePayload(writer, customScalarAdapters, onPhoneVerification)
      }
      val onPhoneVerificationError = value.onPhoneVerificationError
      if (onPhoneVerificationError != null) {
        ErrorAdapter2.toJson(writer, customScalarAdapters, onPhoneVerificationError)
      }
      val onPhoneVerificationRateLimit = value.onPhoneVerificationRateLimit
      if (onPhoneVerificationRateLimit != null) {
        MessageWithTtlAdapter.toJson(writer, customScalarAdapters, onPhoneVerificationRateLimit)
      }
    }
  }
