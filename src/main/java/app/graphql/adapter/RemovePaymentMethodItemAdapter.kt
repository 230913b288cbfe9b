/*
 * Reads and writes a removePaymentMethod result, a union whose branch is chosen by __typename.
 * fromJson finds __typename, then for each of the two possible branches whose type condition
 * matches, it rewinds to the object's start and reads that branch: ObjectDeleted through
 * IdObjectAdapter, and PaymentMethodError through the nested PaymentMethodErrorAdapter. A branch
 * that does not match stays null, and rewinding requires the caller to supply a buffered reader,
 * as obj(true) does.
 */
package app.graphql.adapter

import app.graphql.OnPaymentMethodError
import app.graphql.RemovePaymentMethod
import app.input.ErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * removePaymentMethod { __typename ... on ObjectDeleted { id } ... on PaymentMethodError { message errorCode } }
 */
object RemovePaymentMethodItemAdapter : Adapter<RemovePaymentMethod> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemovePaymentMethod {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename throws IllegalStateException, since no branch could be chosen.
        check(__typename != null) {
            "__typename was not found"
        }
        val context = customScalarAdapters.adapterContext
        // For __typename "ObjectDeleted", this branch is read and onPaymentMethodError stays null;
        // for "PaymentMethodError", it is the other way round.
        val onObjectDeleted = if (possibleTypes("ObjectDeleted").evaluate(context.variables(), __typename, context, null)) {
            // The __typename loop has already consumed the fields to the end of the object, so
            // each branch reader has to start again from the first field.
            reader.rewind()
            IdObjectAdapter.read(reader, customScalarAdapters)
        } else {
            null
        }
        val onPaymentMethodError = if (possibleTypes("PaymentMethodError").evaluate(context.variables(), __typename, context, null)) {
            reader.rewind()
            PaymentMethodErrorAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        return RemovePaymentMethod(__typename, onObjectDeleted, onPaymentMethodError)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemovePaymentMethod) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        // Branch fields are written flat into the same object after __typename, so a value with
        // both branches null writes only __typename.
        value.onObjectDeleted?.let { IdObjectAdapter.write(writer, customScalarAdapters, it) }
        value.onPaymentMethodError?.let { PaymentMethodErrorAdapter.toJson(writer, customScalarAdapters, it) }
    }

    /** ... on PaymentMethodError { message errorCode } */
    private object PaymentMethodErrorAdapter : Adapter<OnPaymentMethodError> {
        val RESPONSE_NAMES = listOf("message", "errorCode")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPaymentMethodError {
            var message: String? = null
            var errorCode: ErrorCode? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> {
                        // A JSON null errorCode throws here, and an unknown string becomes
                        // UNKNOWN__.
                        val rawValue = reader.nextString()!!
                        errorCode = ErrorCode.values().firstOrNull { it.rawValue == rawValue } ?: ErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            // message and errorCode are both required, and if either is absent the !! throws.
            return OnPaymentMethodError(message = message!!, errorCode = errorCode!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPaymentMethodError) {
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)
            writer.name("errorCode").value(value.errorCode.rawValue)
        }
    }
}
