/*
 * UI state for one availability entry and its selection flags.
 */
package app.station

data class AvailabilityUiItem(
    val data: AvailabilityData,
    val availableItemsText: String,
    val iconDescription: String?,
    val isActive: Boolean,
    val isSelectable: Boolean,
    val isSelected: Boolean,
)
