/*
 * Reacts to events for a TripSummaryFragment. The constructor's selector picks one of seven
 * handlers, and each expects its own event type. Case 0 rebuilds the summary rows and case 1 sets
 * the title icon; both do nothing while the fragment's binding is null. Case 2 shows an error
 * dialog, and case 4 reports an error to TripViewModel. Case 3, case 5 and the remaining case post
 * on TripViewModel's navigationEvents. Case 3 posts RemoveTripSummaryEvent, and the others post a
 * DismissFullscreenEvent, which case 5 follows with a profile screen request.
 */
package app.trip

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import logging.AppLog
import dialogs.MessageClickListener
import app.util.Defaults
import no.talrebex.jalritia.R

class TripStateObserver(
    private val fragment: TripSummaryFragment,
    private val selector: Int
): Function1<Any?, Unit> {

    /**
     * A null event, or one of the wrong type, throws at the cast. For Boolean events only the cast
     * runs and the value is never read.
     */
    override fun invoke(event: Any?) {
        when(selector) {
            0 -> {
                // Destructures the rows and an optional extra row. The container is emptied first,
                // so a repeated event replaces the rows instead of appending to them.
                val (summaryRows, maxBillableType) = event as TripSummaryRows
                val binding = fragment.binding
                if(binding != null) {
                    val rowContainerLayout = binding.rowContainer
                    rowContainerLayout.removeAllViews()
                    val rowIterator: Iterator<*> = summaryRows.iterator()
                    while(rowIterator.hasNext()) {
                        val row = rowIterator.next() as
                                TripSummaryRow
                        rowContainerLayout.addView(
                            fragment.inflateInfoRow(row.messageRes, row.value)
                        )
                    }
                    // The extra row goes after the others, spaced by margin_small and spanning the
                    // container's width.
                    if(maxBillableType != null) {
                        val maxCostRow =
                            fragment.inflateInfoRow(
                                maxBillableType.messageRes,
                                maxBillableType.value
                            )
                        val params =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        params.topMargin = fragment.requireContext().resources
                            .getDimensionPixelSize(
                                R.dimen.margin_small
                            )
                        rowContainerLayout.addView(maxCostRow, params)
                    }
                }
                Unit
            }
            1 -> {
                val iconPacket = event as Int
                val titleTextView = fragment.binding?.titleTextView
                if(titleTextView != null) {
                    // The event is a drawable resource id, and 0 means no icon.
                    if(iconPacket == 0) {
                        titleTextView.setCompoundDrawablesRelative(null, null, null, null)
                    } else {
                        var drawable: Drawable? =
                            ContextCompat.getDrawable(
                                titleTextView.context, iconPacket
                            )
                        // mutate() gives this drawable its own state, so the bounds and tint do
                        // not change other users of the same resource.
                        drawable = drawable?.mutate()
                        val px = titleTextView.context.resources
                            .getDimensionPixelSize(R.dimen.avatar_size_tiny)
                        // setCompoundDrawablesRelative uses the bounds as they are set, so the
                        // icon is sized here to a square avatar_size_tiny pixels wide.
                        drawable?.setBounds(0, 0, px, px)
                        drawable?.setTint(
                            ContextCompat.getColor(
                                titleTextView.context,
                                R.color.swapp_white
                            )
                        )
                        // The icon goes in the start position, before the text, which is the left
                        // side in left-to-right layouts.
                        titleTextView.setCompoundDrawablesRelative(drawable, null, null, null)
                    }
                }
                Unit
            }
            2 -> {
                // The message text is also passed to the button's MessageClickListener.
                val alertMessage = event as String
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.trip_details_dialog_error_title)
                    .setMessage(alertMessage)
                    .setPositiveButton(
                        R.string.common_dialog_cancel_bt_text,
                        MessageClickListener(
                            17, alertMessage
                        )
                    )
                    .show()
                Unit
            }
            3 -> {
                // The summary is removed whatever the Boolean's value is.
                event as Boolean
                val tripViewModelCompleted = fragment.tripViewModel
                tripViewModelCompleted.setPrimaryButtonState(true)
                tripViewModelCompleted.navigationEvents.setValue(
                    RemoveTripSummaryEvent
                )
                AppLog.d("Explicitly hidden: Trip completed successfully")
                Unit
            }
            4 -> {
                event as Boolean
                // Passes the fragment's tag, or Defaults.EMPTY when it has none.
                fragment.tripViewModel.showError(fragment.tag ?: Defaults.EMPTY)
                Unit
            }
            5 -> {
                val subScreen = event as String
                val tripViewModel = fragment.tripViewModel
                // Posted in this order, so the profile event for the received sub-screen is the
                // last one set.
                tripViewModel.navigationEvents.setValue(DismissFullscreenEvent("Trip completed successfully"))
                tripViewModel.navigationEvents.setValue(
                    OpenProfileScreenEvent(
                        OpenProfileInfo(
                            subScreen
                        )
                    )
                )
                Unit
            }
            else -> {
                event as Boolean
                val tripViewModelTenting = fragment.tripViewModel
                tripViewModelTenting.navigationEvents.setValue(DismissFullscreenEvent("Trip completed successfully"))
            }
        }
    }
}
