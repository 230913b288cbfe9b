/*
 * Row holder that keeps the inflated item binding and the click listener the adapter supplies.
 */
package app.ui.vehicle

import androidx.recyclerview.widget.RecyclerView
import app.binding.VehicleItemBaseBinding

class VehicleItemViewHolder(
    val binding: VehicleItemBaseBinding,
    val onVehicleItemClickListener: VehicleItemClickListener
) : RecyclerView.ViewHolder(binding.root)
