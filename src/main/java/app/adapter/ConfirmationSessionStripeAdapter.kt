package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

abstract class ConfirmationSessionStripeAdapter() {
  companion object : a_2<OnConfirmationSessionStripe> {
    val RESPONSE_NAMES: List<String> = listOf(
      "redirectUrl"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        OnConfirmationSessionStripe {
      var _redirectUrl: String? = null
      // The loop ends on any result other than 0. A repeated key overwrites the earlier value.
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> _redirectUrl = c_2.a.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // redirectUrl is required, so its absence throws through !!.
      return OnConfirmationSessionStripe(
        redirectUrl = _redirectUrl!!
      )
    }

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: OnConfirmationSessionStripe
    ) {
      writer.p0("redirectUrl")
      c_2.a.a(writer, customScalarAdapters, value.redirectUrl)
    }
  }
}
