package alert

import messages.AlertMessage

/**
 * A message for a snackbar, shown as an error or as plain information.
 */
data class SnackbarInfo(val message: AlertMessage, val isError: Boolean)
