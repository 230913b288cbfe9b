/*
 * Maps a remote payment-completion result onto one of the local AsyncProcessCompletion subtypes.
 * It picks the subtype by the result's type name and hands the matching fragment to that subtype's
 * own fromRemote.
 */
package no.talrebex.jalritia.model

import app.graphql.CheckPaymentCompletion
import logging.AppLog

sealed class AsyncProcessCompletion {
    companion object {
        /**
         * Each known type name assumes its matching fragment is present, so a null fragment under
         * a matched name throws NullPointerException through !!.
         */
        fun fromRemote(checkPaymentCompletion: CheckPaymentCompletion): AsyncProcessCompletion =
            when (checkPaymentCompletion.__typename) {
                "AsyncProcessCompleted" -> AsyncProcessCompleted.fromRemote(checkPaymentCompletion.onAsyncProcessCompleted!!)
                "AsyncProcessCompletionPending" -> AsyncProcessCompletionPending.fromRemote(
                    checkPaymentCompletion.onAsyncProcessCompletionPending!!
                )

                "AsyncProcessCompletionPostponed" -> AsyncProcessCompletionPostponed.fromRemote(
                    checkPaymentCompletion.onAsyncProcessCompletionPostponed!!
                )

                "AsyncProcessFailed" -> AsyncProcessFailed.fromRemote(checkPaymentCompletion.onAsyncProcessFailed!!)
                else -> {
                    // An unrecognised type name is logged and mapped to the data-less stub instead
                    // of throwing.
                    AppLog.logger.i(
                        "Unknown CheckOrderCompletion, fallback to stub"
                    )
                    AsyncProcessCompletionStub
                }
            }
    }
}

/** An unknown completion, carrying no data; Kotlin's form of the object AsyncProcessCompletionStub.java decompiles. */
object AsyncProcessCompletionStub : AsyncProcessCompletion()

/**
 * This alias lets the when above read typeName under the name __typename.
 */
private val CheckPaymentCompletion.__typename get() = typeName
