package app.binding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingadapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;

/**
 * Binds four nullable variables to the icon, battery percentage and vehicle range. Bit 0x1 is hasCheck, 0x2
 * tintColor, 0x4 iconTint, 0x8 enabled and 0x10 is the full rebind. Each mask below is one
 * variable's bit plus 0x10.
 */
public final class StatusRowBinding extends ViewDataBinding {

	public static final int sIncludes;
	public long dirtyFlags;
	public final AppCompatImageView icon;
	public final TextView tvBatteryPercentage;
	public final TextView tvVehicleRange;
	public Boolean hasCheck;
	public Boolean enabled;
	public ColorStateList tintColor;
	public ColorStateList iconTint;

	static {
		sIncludes = 0;
	}

	public StatusRowBinding(View view) {
		this(view, ViewDataBinding.mapBindings(null, view, 4, null, null));
	}

	private StatusRowBinding(View view, Object[] views) {
		super(null, view, 0);
		AppCompatImageView icon = (AppCompatImageView) views[3];
		TextView tvBatteryPercentage = (TextView) views[2];
		TextView tvVehicleRange = (TextView) views[1];
		this.icon = icon;
		this.tvBatteryPercentage = tvBatteryPercentage;
		this.tvVehicleRange = tvVehicleRange;
		// Every bit starts set. invalidateAll below replaces this with 0x10, which every mask here
		// still matches.
		this.dirtyFlags = -1L;
		this.icon.setTag(null);
		((ConstraintLayout) views[0]).setTag(null);
		this.tvBatteryPercentage.setTag(null);
		this.tvVehicleRange.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// Copy and clear under the lock, so a bit marked while binding runs is kept for the next
		// pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		Boolean hasCheck = this.hasCheck;
		ColorStateList tintColor = this.tintColor;
		ColorStateList iconTint = this.iconTint;
		Boolean enabled = this.enabled;
		boolean isCheck = false;
		if ((0x11L & dirtyFlags) != 0L) {
			isCheck = ViewDataBinding.safeUnbox(hasCheck);
		}

		boolean isEnabled = false;
		if ((0x18L & dirtyFlags) != 0L) {
			isEnabled = ViewDataBinding.safeUnbox(enabled);
		}

		if ((0x12L & dirtyFlags) != 0L) {
			// The two tint-list setters run only on API 21 and up. Below that, only the battery percentage
			// colour follows tintColor.
			if (getBuildSdkInt() >= 21) {
				this.icon.setBackgroundTintList(tintColor);
				this.icon.setImageTintList(tintColor);
			}

			this.tvBatteryPercentage.setTextColor(tintColor);
		}

		if ((0x18L & dirtyFlags) != 0L) {
			this.icon.setEnabled(isEnabled);
			this.tvBatteryPercentage.setEnabled(isEnabled);
			this.tvVehicleRange.setEnabled(isEnabled);
		}

		// The vehicle range colour comes from iconTint, not tintColor.
		if ((0x14L & dirtyFlags) != 0L) {
			this.tvVehicleRange.setTextColor(iconTint);
		}

		if ((0x11L & dirtyFlags) != 0L) {
			BindingAdapters.setFlag(this.tvVehicleRange, isCheck);
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs, because 0x10 alone already selects every update below.
			this.dirtyFlags = 16L;
		}

		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object value, int variableId) {
		return false;
	}

	/**
	 * Inflates view_vehicle_battery and binds it.
	 */
	public static StatusRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.view_vehicle_battery, root, attachToRoot, null);
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers write the binding's fields.
		return false;
	}
}
