/*
 * Parses and writes the createPhoneVerification mutation payload. The nested result goes to
 * PhoneVerificationResultAdapter through the obj(true) wrapper. That buffered wrapper opens and
 * closes the nested JSON object and lets the inner adapter rewind over it when it reads
 * type-specific fields.
 */
package app.graphql.adapter

import app.graphql.CreatePhoneVerification
import app.graphql.CreatePhoneVerificationData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CreatePhoneVerificationAdapter : Adapter<CreatePhoneVerificationData> {
    val RESPONSE_NAMES = listOf("createPhoneVerification")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhoneVerificationData {
      var createPhoneVerification: CreatePhoneVerification? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> createPhoneVerification = PhoneVerificationResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fails with a NullPointerException when the response lacks createPhoneVerification.
      return CreatePhoneVerificationData(
          createPhoneVerification = createPhoneVerification!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoneVerificationData) {
      writer.name("createPhoneVerification")
      // Writing uses the same wrapper as reading, because the nested adapter writes its fields
      // without opening an object itself.
      PhoneVerificationResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.createPhoneVerification)
    }
  }
