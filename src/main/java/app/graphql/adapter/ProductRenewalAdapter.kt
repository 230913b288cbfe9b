/*
 * Reads and writes the updateProductRenewal result, which is either a User or an
 * UpdateProductRenewalError according to __typename. After scanning __typename, each matching
 * branch rewinds the reader so UserAdapter or ErrorCodeMessageAdapter can read the same object
 * from its start. Writing mirrors this: __typename first, then the fields of whichever branch is
 * present, all inside one object.
 */
package app.graphql.adapter

import app.graphql.OnUpdateProductRenewalError
import app.graphql.OnUser
import app.graphql.UpdateProductRenewal
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ProductRenewalAdapter : Adapter<UpdateProductRenewal> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateProductRenewal {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename neither branch could be chosen, so the read fails with an
      // IllegalStateException.
      check(__typename != null) { "__typename was not found" }
      var onUser: OnUser? = null
      // Only a __typename of User fills onUser, and only UpdateProductRenewalError fills the error
      // branch. Any other value leaves both null.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // The rewind relies on a buffered reader, so this adapter must be read through one, for
        // instance an obj(true) wrapper.
        reader.rewind()
        onUser = UserAdapter.readPayload(reader, customScalarAdapters)
      }
      var onUpdateProductRenewalError: OnUpdateProductRenewalError? = null
      if (possibleTypes("UpdateProductRenewalError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onUpdateProductRenewalError = ErrorCodeMessageAdapter.readPayload(reader, customScalarAdapters)
      }
      return UpdateProductRenewal(
          typeName = __typename,
          onUser = onUser,
          onUpdateProductRenewalError = onUpdateProductRenewalError
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateProductRenewal) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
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
