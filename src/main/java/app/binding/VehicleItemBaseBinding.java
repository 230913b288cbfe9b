/*
 * Abstract binding for vehicle_item_layout. It keeps the row's icon, battery and description views
 * and leaves setIsActive and setActionColor to the concrete binding. inflate goes through the data
 * binding runtime, which creates the binding class registered for this layout.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView;
import no.talrebex.jalritia.ui.views.VehicleBatteryView;

/**
 * Holds the views of a vehicle row (vehicle_item_layout); VehicleItemBinding binds them.
 */
public abstract class VehicleItemBaseBinding extends ViewDataBinding {
	public final ImageView vehicleIconView;
	public final VehicleBatteryView vehicleBattery;
	public final VehicleDescriptionView vehicleDescription;
	/**
	 * These are plain public fields with no setter, so writing them requests no rebind.
	 */
	public Drawable vehicleIcon;
	public Boolean switcherOn;

	public VehicleItemBaseBinding(Object bindingComponent, View root, ImageView vehicleIconView, VehicleBatteryView vehicleBattery, VehicleDescriptionView vehicleDescription) {
		// Zero observable fields, so this base registers nothing for change notification.
		super(bindingComponent, root, 0);
		this.vehicleIconView = vehicleIconView;
		this.vehicleBattery = vehicleBattery;
		this.vehicleDescription = vehicleDescription;
	}

	public abstract void setIsActive(Boolean isActive);

	public abstract void setActionColor(int actionColor);

	/**
	 * Inflates vehicle_item_layout and binds it.
	 */
	public static VehicleItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.vehicle_item_layout, root, attachToRoot, null);
	}
}
