/*
 * Shows selectable vehicles in a RecyclerView and diffs each submitted list with a shared
 * ItemDiffCallback. Each row binds its description, battery and action colour through the
 * generated binding, and only rows whose description is active get a click handler. Stable ids are
 * derived from the vehicle id, so a row keeps its identity across list updates.
 */
package app.ui.vehicle

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.VehicleItemBaseBinding
import app.profile.payments.ClickDispatcher
import app.profile.payments.ItemDiffCallback

class VehicleSelectionListAdapter(
    private val onVehicleItemClickListener: VehicleItemClickListener
) : ListAdapter<VehicleSelectionListItemUi, VehicleItemViewHolder>(DIFF_CALLBACK) {

    init {
        setHasStableIds(true)
    }

    /**
     * The id is the String hashCode widened to Long, so its value always falls in the Int range.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).vehicleId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: VehicleItemViewHolder, position: Int) {
        val item = getItem(position)
        val viewInfo = item.viewInfo
        val binding = holder.binding
        
        binding.vehicleDescription.setData(viewInfo.descriptionViewState)
        binding.vehicleBattery.setData(viewInfo.batteryViewState)
        binding.setIsActive(viewInfo.descriptionViewState.isActive)
        binding.setActionColor(androidx.core.content.ContextCompat.getColor(holder.binding.root.context, item.action.colorRes))
        // Applies the binding variables at once, so the row is correct before it is drawn rather
        // than on a later frame.
        binding.executePendingBindings()
        
        // Only active vehicles can be picked
        if (viewInfo.descriptionViewState.isActive) {
            holder.itemView.setOnClickListener(
                ClickDispatcher(holder, 5, item)
            )
        } else {
            // Holders are recycled, so the listener is cleared here; otherwise a row that was
            // active before would keep its old handler.
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleItemViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = VehicleItemBaseBinding.inflate(inflater, parent, false)
        return VehicleItemViewHolder(binding, onVehicleItemClickListener)
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(5) as DiffUtil.ItemCallback<VehicleSelectionListItemUi>
    }
}
