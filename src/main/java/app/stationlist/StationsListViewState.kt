/*
 * Immutable snapshot of list visibility, emptiness, empty-list message and progress.
 */
package app.stationlist

import messages.AlertMessage

data class StationsListViewState(
    val isListVisible: Boolean,
    val isListEmpty: Boolean,
    val emptyListText: AlertMessage,
    val isInProgress: Boolean,
)
