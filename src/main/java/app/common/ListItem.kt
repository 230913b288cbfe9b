package app.common

import app.profile.payments.WalletTransactionListItemUi

/** A wallet transactions row, as the transactions view model and the rows' diff name it. */
typealias ListItem = WalletTransactionListItemUi
