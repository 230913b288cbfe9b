package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import H5.H0_2

/**
 * Reads a charge result. __typename decides which of four nullable fragment fields get filled.
 */
abstract class ChargeResultAdapter() {
  companion object : a_2<PaymentIntentChargeFields> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        PaymentIntentChargeFields {
      var _typename: String? = null
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> _typename = c_2.a.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A response without __typename throws IllegalStateException with this message.
      val __typename = checkNotNull(_typename) { "__typename was not found" }
      // One context is fetched once and passed to every check below.
      val cacheContext = customScalarAdapters.b

      // The checks do not exclude each other. Each one that passes runs its own nested read.
      var _onChargeCompleted: TypenameFields? = null
      if (H0_2.b(H0_2.c("ChargeCompleted"), cacheContext.q(), __typename, cacheContext)) {
        // Every nested read is preceded by reader.h0(). Keep the pair together when adding a
        // branch.
        reader.h0()
        _onChargeCompleted = TypenameAdapter.b(reader, customScalarAdapters)
      }

      var _onChargeCompletedSubscription: SubscriptionWrapperFields? = null
      if (H0_2.b(H0_2.c("ChargeCompletedSubscription"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onChargeCompletedSubscription = SubscriptionWrapperAdapter.b(reader,
            customScalarAdapters)
      }

      var _onConfirmationSessionStripe: OnConfirmationSessionStripe? = null
      if (H0_2.b(H0_2.c("ConfirmationSessionStripe"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onConfirmationSessionStripe = ConfirmationSessionStripeAdapter.b(reader,
            customScalarAdapters)
      }

      var _onPaymentIntentError: OnPaymentIntentError? = null
      if (H0_2.b(H0_2.c("PaymentIntentError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onPaymentIntentError = PaymentIntentErrorAdapter.b(reader, customScalarAdapters)
      }

      // Fragments whose type did not match stay null. Only __typename is always set.
      return PaymentIntentChargeFields(
        __typename = __typename,
        onChargeCompleted = _onChargeCompleted,
        onChargeCompletedSubscription = _onChargeCompletedSubscription,
        onConfirmationSessionStripe = _onConfirmationSessionStripe,
        onPaymentIntentError = _onPaymentIntentError
      )
    }

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: PaymentIntentChargeFields
    ) {
      // __typename is written first, then only the non-null fragments, in read order.
      writer.p0("__typename")
      c_2.a.a(writer, customScalarAdapters, value.__typename)
      value.onChargeCompleted?.let { TypenameAdapter.a(writer, customScalarAdapters, it) }
      value.onChargeCompletedSubscription?.let {
          SubscriptionWrapperAdapter.a(writer, customScalarAdapters, it) }
      value.onConfirmationSessionStripe?.let {
          ConfirmationSessionStripeAdapter.a(writer, customScalarAdapters, it) }
      value.onPaymentIntentError?.let {
          PaymentIntentErrorAdapter.a(writer, customScalarAdapters, it) }
    }
  }
}
