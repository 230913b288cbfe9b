package app.graphql

import D4.A_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import app.graphql.adapter.RequiredUserInputFieldsAdapter

class RequiredUserInputFieldsQuery : F_2 {
    override fun b(): String = OPERATION_ID

    override fun c(): String = OPERATION_DOCUMENT

    /**
     * The document declares no variables, so nothing is written.
     */
    override fun d(writer: e_2, customScalarAdapters: m_2) {
        // The query has no variables to write.
    }

    override fun e(): String = "RequiredUserInputFields"

    override fun a(): A_2 = c_2.b(RequiredUserInputFieldsAdapter, false)

    /**
     * The class has no state, so equality depends only on the class; hashCode follows the same
     * rule.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == RequiredUserInputFieldsQuery::class.java

    override fun hashCode(): Int = RequiredUserInputFieldsQuery::class.hashCode()

    companion object {
        // Selects only email under requiredUserInputFields.
        const val OPERATION_DOCUMENT: String =
                "query RequiredUserInputFields { requiredUserInputFields { email } }"

        const val OPERATION_ID: String =
                "09eeba7d2c2016fdebcbf83312b72b1b2d2a44a12ced23dd559cf84fd174ae3b"
    }
}
