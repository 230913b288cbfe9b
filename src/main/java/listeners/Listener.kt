package listeners

/** A receiver of a screen's results, as the invoices view model holds one. */
interface Listener
