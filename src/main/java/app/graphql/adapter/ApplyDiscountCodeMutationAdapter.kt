/*
 * Converts ApplyDiscountCodeMutation's data between JSON and ApplyDiscountCodeData. The outer
 * adapter finds the applyDiscountCode field and hands it to ResponseAdapter, wrapped with
 * obj(true) so that the object is buffered. ResponseAdapter can then read __typename and rewind to
 * read the same object again for whichever fragment the type selects.
 */
package app.graphql.adapter

import app.graphql.ApplyDiscountCodeData
import app.graphql.OnDiscountCodeError
import app.graphql.OnOrderSubscriptionFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import graphql.ApplyDiscountCodeResponse

/**
 * Reads ApplyDiscountCodeMutation's data: `applyDiscountCode { __typename ... on Order {...}
 * ... on DiscountCodeError {...} }`.
 */
object ApplyDiscountCodeMutationAdapter : Adapter<ApplyDiscountCodeData> {
  val RESPONSE_NAMES: List<String> = listOf("applyDiscountCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyDiscountCodeData {
    var applyDiscountCode: ApplyDiscountCodeResponse? = null
    // The loop keeps reading while selectName matches a listed name and ends on any other result.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> applyDiscountCode = ResponseAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The field is required: a response without applyDiscountCode throws a NullPointerException
    // here.
    return ApplyDiscountCodeData(applyDiscountCode!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyDiscountCodeData) {
    writer.name("applyDiscountCode")
    ResponseAdapter.obj(true).toJson(writer, customScalarAdapters, value.applyDiscountCode)
  }

  object ResponseAdapter : Adapter<ApplyDiscountCodeResponse> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyDiscountCodeResponse {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Without __typename no fragment can be chosen, so parsing fails here with an
      // IllegalStateException.
      check(__typename != null) { "__typename was not found" }
      val context = customScalarAdapters.adapterContext
      var onOrder: OnOrderSubscriptionFields? = null
      // Each branch runs only when the typename matches its type, so a typename that matches
      // neither Order nor DiscountCodeError leaves both onOrder and onDiscountCodeError null.
      if (possibleTypes("Order").evaluate(context.variables(), __typename, context, null)) {
        // rewind() goes back to the start of the buffered object, so the fragment adapter also
        // sees __typename and any field that came before it.
        reader.rewind()
        onOrder = TypenameFragmentReaderAdapter.fromJson(reader, customScalarAdapters)
      }
      var onDiscountCodeError: OnDiscountCodeError? = null
      if (possibleTypes("DiscountCodeError").evaluate(context.variables(), __typename, context, null)) {
        reader.rewind()
        onDiscountCodeError = ErrorAdapter5.fromJson(reader, customScalarAdapters)
      }
      return ApplyDiscountCodeResponse(__typename, onOrder, onDiscountCodeError)
    }

    /**
     * Writes __typename and then the present fragment's fields into the same object, merging back
     * what fromJson split apart.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyDiscountCodeResponse) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      value.onOrder?.let { TypenameFragmentReaderAdapter.toJson(writer, customScalarAdapters, it) }
      value.onDiscountCodeError?.let { ErrorAdapter5.toJson(writer, customScalarAdapters, it) }
    }
  }
}
