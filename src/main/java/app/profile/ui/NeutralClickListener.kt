package app.profile.ui

import common.DialogClickDispatcher

/** The neutral button of a dialog, handled by the shared dialog-button dispatcher. */
typealias NeutralClickListener = DialogClickDispatcher
