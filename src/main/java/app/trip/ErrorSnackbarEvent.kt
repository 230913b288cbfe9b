package app.trip

import alert.SnackbarInfo

/** Shows an error in a snackbar. */
data class ErrorSnackbarEvent(val snackbarInfo: SnackbarInfo) : ScreenEvent()
