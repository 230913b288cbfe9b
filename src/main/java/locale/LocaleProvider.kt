package locale

/**
 * Where the app's locale comes from; CurrencyFormatter takes one (and formats for Italy).
 */
class LocaleProvider
