/*
 * Binds one vehicle row: whether it is enabled and what its icon shows. setIsActive and
 * setActionColor each store a value in a field of the base binding, set its dirty bit and request
 * a rebind. executeBindings then enables or disables both the row and the icon, and replaces the
 * icon drawable, according to the bits set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView;
import no.talrebex.jalritia.ui.views.VehicleBatteryView;

public final class VehicleItemBinding extends VehicleItemBaseBinding {
	public final LinearLayout mboundView0;
	public long mDirtyFlags = -1L;
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.descriptionView, 2);
		sViewsWithIds.put(R.id.batteryView, 3);
	}

	public VehicleItemBinding(View root) {
		// Four slots: 0, the root LinearLayout, and 1, the icon, come from binding tags; 2 and 3
		// come from the ids in sViewsWithIds.
		this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
	}

	// Views are mapped before the superclass constructor runs.
	private VehicleItemBinding(View root, Object[] mapBindings) {
		super(null, root, (ImageView) mapBindings[1], (VehicleBatteryView) mapBindings[3], (VehicleDescriptionView) mapBindings[2]);
		mboundView0 = ((LinearLayout) mapBindings[0]);
		mboundView0.setTag(null);
		vehicleIconView.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		Drawable vehicleIconValue = this.vehicleIcon;
		Boolean switcherOnValue = this.switcherOn;
		boolean switcherOnValueJavaLangBooleanFalse = false;
		// Bits: 1 icon from setActionColor, 2 active state from setIsActive, 4 full refresh. Mask
		// 6 matches an active-state change or a refresh, and mask 5 an icon change or a refresh.
		// After setIsActive alone the flags are 2, so the icon is left untouched.
		long dirtyFlagsAndSwitcherOnValueJavaLangBooleanTrue = dirtyFlags & 6;
		long dirtyFlagsAndVehicleIconValue = dirtyFlags & 5;
		if (dirtyFlagsAndSwitcherOnValueJavaLangBooleanTrue != 0) {
			// A null switcherOn unboxes to false, which disables the row and the icon.
			switcherOnValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(switcherOnValue);
		}
		if ((dirtyFlagsAndSwitcherOnValueJavaLangBooleanTrue) != 0) {
			this.mboundView0.setEnabled(switcherOnValueJavaLangBooleanFalse);
			this.vehicleIconView.setEnabled(switcherOnValueJavaLangBooleanFalse);
		}

		if ((dirtyFlagsAndVehicleIconValue) != 0) {
			this.vehicleIconView.setImageDrawable(vehicleIconValue);
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void setIsActive(Boolean isActive) {
		this.switcherOn = isActive;
		synchronized(this) {
			mDirtyFlags |= 2;
		}
		requestRebind();
	}

	@Override
	public final void setActionColor(int actionColor) {
		// The colour reaches the icon as a drawable, the conversion data binding applies to a colour.
		this.vehicleIcon = Converters.convertColorToDrawable(actionColor);
		// The new drawable replaces any icon set before, and bit 1 makes the next pass apply it.
		synchronized(this) {
			mDirtyFlags |= 1;
		}
		requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers use the setters.
		return false;
	}
}
