package actions

/** What a dialog's positive button does. */
typealias DialogAction = () -> Unit
