package app.graphql.adapter

import app.graphql.CheckPaymentCompletion
import app.graphql.CheckPaymentCompletionData

object CheckPaymentCompletionAdapter : D4.a_2<CheckPaymentCompletionData> {

    val RESPONSE_NAMES = listOf(
        "checkPaymentCompletion",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): CheckPaymentCompletionData {
        // Nullable only while reading; the check below makes this field required.
        var checkPaymentCompletion: CheckPaymentCompletion? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> checkPaymentCompletion = D4.c_2.b(AsyncProcessAdapter, true).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws NullPointerException when "checkPaymentCompletion" never appeared in the object.
        return CheckPaymentCompletionData(
            checkPaymentCompletion = checkPaymentCompletion!!
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: CheckPaymentCompletionData) {
        writer.p0("checkPaymentCompletion")
        D4.c_2.b(AsyncProcessAdapter, true).a(writer, customScalarAdapters, value.checkPaymentCompletion)
    }
}
