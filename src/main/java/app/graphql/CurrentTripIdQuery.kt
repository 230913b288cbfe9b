package app.graphql

import D4.A_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import app.graphql.adapter.CurrentUserAdapter3

class CurrentTripIdQuery : F_2 {
    override fun b(): String = OPERATION_ID

    override fun c(): String = QUERY_DOCUMENT_FRAGMENT

    /**
     * The document declares no variables, so nothing is written.
     */
    override fun d(writer: e_2, customScalarAdapters: m_2) {
        // The query has no variables to write.
    }

    override fun e(): String = "CurrentTripId"

    override fun a(): A_2 = c_2.b(CurrentUserAdapter3, false)

    /**
     * The class has no state, so instances compare equal by class alone; hashCode matches that.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == CurrentTripIdQuery::class.java

    override fun hashCode(): Int = CurrentTripIdQuery::class.hashCode()

    companion object {
        const val OPERATION_ID: String =
                "1da9d1a745b608bcded2b128341f2ec1bce4562b6348627583f90528699abe0a"

        // Only the trip id is selected.
        const val QUERY_DOCUMENT_FRAGMENT: String =
                "query CurrentTripId { currentUser { currentTrip { id } } }"
    }
}
