/*
 * Holds when deletion was requested and by whom; requester aliases requestedBy.
 */
package app.adapter

import app.input.Requester
import java.util.Date

data class DeletionRequest(
    val requestedAt: Date,
    val requestedBy: Requester?,
) {
    val requester: Requester? get() = requestedBy
}
