package triphistory

import messages.AlertMessage

/**
 * What the trip history screen shows around its list: the list or the empty text, the header alert
 * (an error) and the filter row.
 */
data class ImageState(
    @JvmField val headerAlert: AlertMessage? = null,
    @JvmField val filterVisible: Boolean = false,
    @JvmField val listVisible: Boolean = false,
    @JvmField val dateText: String? = null,
    @JvmField val emptyText: String? = null
)
