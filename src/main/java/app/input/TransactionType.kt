package app.input

/** The type of a wallet transaction row, the schema's WalletTransactionType. */
typealias TransactionType = WalletTransactionType
