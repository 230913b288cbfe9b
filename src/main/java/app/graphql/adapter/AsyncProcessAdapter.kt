/*
 * Decodes a polymorphic payment-completion result in two passes. The first pass reads only
 * __typename. Then, for each of four concrete types that the name matches, the reader is rewound
 * and the whole object goes to that type's adapter. The result keeps the type name plus one
 * nullable field per type, and only the matching ones are filled. Writing puts __typename first,
 * then lets each non-null fragment adapter add its fields.
 */
package app.graphql.adapter

import app.graphql.CheckPaymentCompletion
import app.graphql.adapter.CheckAfterMillisecondsAdapter as CompletionPendingAdapter
import app.graphql.adapter.CompletedAtAdapter as AsyncProcessCompletedAdapter
import app.graphql.adapter.OnAsyncProcessCompletionPostponed__Companion__RetryAdapter_ as CompletionPostponedAdapter
import app.graphql.adapter.OnAsyncProcessFailedAdapter as AsyncProcessFailedAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object AsyncProcessAdapter : Adapter<CheckPaymentCompletion> {

  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckPaymentCompletion {
    // The type name must be known before any fragment can be chosen. A missing key throws below
    // rather than falling back to a default.
    var typeName: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    if (typeName == null) {
      throw IllegalStateException("__typename was not found")
    }

    // Each matching fragment rewinds and reads the object again.
    val adapterContext = customScalarAdapters.adapterContext
    return CheckPaymentCompletion(
      typeName = typeName,
      onAsyncProcessCompleted = if (possibleTypes("AsyncProcessCompleted").evaluate(adapterContext.variables(), typeName, adapterContext, null)){
        reader.rewind()
        AsyncProcessCompletedAdapter.fromJson(reader, customScalarAdapters)
      } else null,
      onAsyncProcessCompletionPending = if (possibleTypes("AsyncProcessCompletionPending").evaluate(adapterContext.variables(), typeName, adapterContext, null)){
        reader.rewind()
        CompletionPendingAdapter.fromJson(reader, customScalarAdapters)
      } else null,
      onAsyncProcessFailed = if (possibleTypes("AsyncProcessFailed").evaluate(adapterContext.variables(), typeName, adapterContext, null)){
        reader.rewind()
        AsyncProcessFailedAdapter.fromJson(reader, customScalarAdapters)
      } else null,
      onAsyncProcessCompletionPostponed = if (possibleTypes("AsyncProcessCompletionPostponed").evaluate(adapterContext.variables(), typeName, adapterContext, null)){
        reader.rewind()
        CompletionPostponedAdapter.fromJson(reader, customScalarAdapters)
      } else null
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckPaymentCompletion) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    // No obj() wrapper is used here, so nothing opens a nested object for the fragments. Null
    // fragments are skipped, not written as null.
    value.onAsyncProcessCompleted?.let { AsyncProcessCompletedAdapter.toJson(writer, customScalarAdapters, it) }
    value.onAsyncProcessCompletionPending?.let { CompletionPendingAdapter.toJson(writer, customScalarAdapters, it) }
    value.onAsyncProcessFailed?.let { AsyncProcessFailedAdapter.toJson(writer, customScalarAdapters, it) }
    value.onAsyncProcessCompletionPostponed?.let { CompletionPostponedAdapter.toJson(writer, customScalarAdapters, it) }

  }
}
