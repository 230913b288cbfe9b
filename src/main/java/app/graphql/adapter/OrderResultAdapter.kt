/*
 * Decodes the polymorphic result of placing a wallet deposit order. It reads __typename first,
 * then rewinds the reader and decodes the same object again: with UserPaymentMethodsAdapter when
 * the type is Order, or with MessageDescriptionAdapter when it is WalletDepositOrderError. The
 * branch that does not match stays null. Writing emits __typename and then the fields of any
 * non-null branch into the same object.
 */
package app.graphql.adapter

import app.graphql.OnOrderPayment
import app.graphql.OnWalletDepositOrderError
import app.graphql.PlaceWalletDepositOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OrderResultAdapter : Adapter<PlaceWalletDepositOrder> {
    internal val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): PlaceWalletDepositOrder {

      var onOrder: OnOrderPayment? = null
      var onWalletDepositOrderError: OnWalletDepositOrderError? = null
      var __typename: String? = null
      // selectName skips fields other than __typename and returns -1 at the end of the object,
      // which leaves the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No branch can be chosen without __typename, so a missing one throws an
      // IllegalStateException here.
      check(__typename != null) {
        "__typename was not found".toString()
      }

      // For example, a __typename of Order makes this true and the error condition below false, so
      // only onOrder is filled.
      val condition_Order =
          possibleTypes("Order").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      if (condition_Order) {
        // The typename pass consumed the object; rewinding lets the branch adapter read its fields
        // from the start.
        reader.rewind()
        onOrder = UserPaymentMethodsAdapter.readUserPaymentMethods(reader, customScalarAdapters)
      }

      val condition_WalletDepositOrderError =
          possibleTypes("WalletDepositOrderError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      if (condition_WalletDepositOrderError) {
        reader.rewind()
        onWalletDepositOrderError = MessageDescriptionAdapter.readMessageDescription(reader, customScalarAdapters)
      }

      return PlaceWalletDepositOrder(
          typename = __typename,
          onOrder = onOrder,
          onWalletDepositOrderError = onWalletDepositOrderError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PlaceWalletDepositOrder
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      val onOrder = value.onOrder
      if (onOrder != null) {
          UserPaymentMethodsAdapter.writeUserPaymentMethods(writer, customScalarAdapters, onOrder)
      }
      val onWalletDepositOrderError = value.onWalletDepositOrderError
      if (onWalletDepositOrderError != null) {
          MessageDescriptionAdapter.writeMessageDescription(writer, customScalarAdapters, onWalletDepositOrderError)
      }
    }
  }
