/*
 * Builds the sheet in code as a vertical LinearLayout, rebuilt from the shared view model's method
 * list on each change.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel

/**
 * The payment methods of an order, one row each with its logo and label; a tap selects the method
 * through [PaymentsBottomSheetViewModel.selectEvent] and closes the sheet.
 */
class PaymentsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the screen that opened the sheet shares this instance and hears
     * selectEvent.
     */
    private val paymentsViewModel: PaymentsBottomSheetViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        // 16 dp in pixels, truncated: at density 1.33, 21.28 becomes 21. It sets both the row
        // padding and the icon gap.
        val padding = (16 * inflater.context.resources.displayMetrics.density).toInt()
        // Old rows are cleared first, so a new list replaces the rows rather than adding to them;
        // a null list shows an empty sheet.
        paymentsViewModel.paymentMethods.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.orEmpty().forEach { item ->
                val row = TextView(inflater.context)
                row.setPadding(padding, padding, padding, padding)
                row.compoundDrawablePadding = padding
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                row.setText(item.label)
                row.setOnClickListener {
                    paymentsViewModel.selectEvent.value = item.type
                    dismiss()
                }
                list.addView(row)
            }
        }
        return list
    }
}
