package app.profile.ui

/** The OK button of a station-sheet dialog: it only closes the dialog. */
typealias ConfirmClickListener = DialogClickListener
