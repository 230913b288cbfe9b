package app.graphql

/** Why a trip was cancelled, as CancelReasonHolder reads it from the trip's status history. */
enum class CancelReason {
    CANCELED_BY_OTHER_REASON,
    CANCEL_BECAUSE_NOT_PICKED_UP,
}
