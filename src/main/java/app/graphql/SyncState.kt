package app.graphql

/** The outcome of the last station poll. */
enum class SyncState {
    SUCCESS,
    FAILURE,
}
