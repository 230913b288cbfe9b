/*
 * List item for a section header, holding its text and the headerId that identifies it.
 */
package triphistory

data class TripHistoryHeaderItem(
        val headerId: Long,
        val headerText: String
) : TripHistoryItem()
