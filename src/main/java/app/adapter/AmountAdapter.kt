package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

abstract class AmountAdapter : a_2<Amount> {
  companion object {
    private val AMOUNT_NAMES = listOf("amount")
    @JvmStatic fun readAmount(reader: d_2, customScalarAdapters: m_2): Amount {
      var amount: Double? = null
      while (true) {
        when (reader.g0(AMOUNT_NAMES)) {
          0 -> amount = c_2.c.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // amount is required: if the object lacks it, amount!! throws NullPointerException.
      return Amount(amount!!)
    }
    /**
     * Emits only "amount", the one key readAmount accepts.
     */
    @JvmStatic fun writeAmount(writer: e_2, customScalarAdapters: m_2, value: Amount) {
      writer.p0("amount")
      c_2.c.a(writer, customScalarAdapters, value.amount)
    }
  }
}
