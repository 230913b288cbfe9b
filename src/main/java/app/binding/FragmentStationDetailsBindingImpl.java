/*
 * Maps the layout's views into an array by index and watches three LiveData values from the view
 * model in slots 0 to 2. On each pass it writes only the views whose dirty bits are set. When a
 * watched LiveData changes, onFieldChange ORs in that slot's bit. The base class then schedules
 * executeBindings, which snapshots and clears the flags under the lock, registers the current
 * LiveData values again and updates the matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.station.DistanceState;
import app.station.FooterState;
import bindingadapters.BindingAdapters;
import messages.AlertMessage;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;

/**
 * Binds the station name (slot 1), the distance (slot 2) and the footer action (slot 3) from the
 * view model. Bits 1, 2 and 4 mark a stationName, distance and footerState change; bit 8 a full
 * rebind.
 */
public final class FragmentStationDetailsBindingImpl extends FragmentStationDetailsBinding {

	/**
	 * Starts as all ones, but the constructor's invalidateAll replaces it with 8, the full-rebind
	 * bit.
	 */
	public long mDirtyFlags = -1L;
	/**
	 * Maps a view id to its index in the array that mapBindings returns; the constructor casts
	 * each index to its view type.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.mapHandle, 4);
		sViewsWithIds.put(R.id.explanation, 5);
		sViewsWithIds.put(R.id.subtitle, 6);
		sViewsWithIds.put(R.id.availabilityContainer, 7);
		sViewsWithIds.put(R.id.matrixContainerA, 8);
		sViewsWithIds.put(R.id.matrixContainerB, 9);
		sViewsWithIds.put(R.id.recyclerView, 10);
	}

	public FragmentStationDetailsBindingImpl(View root) {
		// 11 is the array size, so the indices run from 0 to 10.
		this(root, mapBindings(null, root, 11, null, sViewsWithIds));
	}

	// Views are mapped before the superclass constructor runs.
	private FragmentStationDetailsBindingImpl(View root, Object[] bindings) {
		// Index 1 becomes stationName, 2 becomes distance, 3 becomes footerAction; the 3 before
		// them is the count of LiveData slots used by onFieldChange.
		super(null, root, 3, (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[1],
			(TextView) bindings[2], (TextView) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8],
			(LinearLayout) bindings[9], (RecyclerView) bindings[10], (Button) bindings[3]);
		((View) bindings[0]).setTag(null);
		stationName.setTag(null);
		distance.setTag(null);
		footerAction.setTag(null);
		// The footer button hands its click to the view model, which acts by the footer's action.
		footerAction.setOnClickListener(v -> {
			// A click that comes before the viewModel field is assigned does nothing.
			if (viewModel != null) {
				viewModel.onFooterAction();
			}
		});
		setRootTag(root);
		// Makes the first pass write every bound view, whatever the initial LiveData values are.
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so pending field bits are dropped. This loses nothing,
			// because 8 matches each of the masks 9, 10 and 12, so all three groups rebind.
			mDirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: the fragment writes the viewModel field.
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Snapshot and clear happen under one lock. A change that arrives while views are
			// being written sets a fresh bit for the next pass instead of being wiped.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		StationDetailsViewModel model = this.viewModel;
		// With a null model, all three LiveData are null, and registering null in a slot drops
		// that slot's observer.
		LiveData<String> nameLive = model != null ? model.getStationName() : null;
		LiveData<DistanceState> distanceLive = model != null ? model.getDistance() : null;
		LiveData<FooterState> footerLive = model != null ? model.getFooterState() : null;
		// Registration runs on every pass, so a newly assigned view model's LiveData replaces the
		// old one's in the same slot.
		updateLiveDataRegistration(0, nameLive);
		updateLiveDataRegistration(1, distanceLive);
		updateLiveDataRegistration(2, footerLive);
		// 9 is bit 1 plus bit 8. For example, flags 2 (only distance changed) give 2 & 9 = 0, so
		// the name is skipped, while 2 & 10 = 2 runs the distance block.
		if ((dirtyFlags & 9) != 0) {
			BindingAdapters.setText(stationName, nameLive != null ? nameLive.getValue() : null);
		}
		if ((dirtyFlags & 10) != 0) {
			DistanceState distanceState = distanceLive != null ? distanceLive.getValue() : null;
			// A null state hides the distance view and clears its text.
			BindingAdapters.setVisible(distance, distanceState != null && distanceState.getVisible());
			BindingAdapters.setText(distance, distanceState != null ? distanceState.getText() : null);
		}
		if ((dirtyFlags & 12) != 0) {
			FooterState footer = footerLive != null ? footerLive.getValue() : null;
			AlertMessage actionText = footer != null ? footer.getActionText() : null;
			// With no footer state the button is hidden, has a null message and is disabled.
			BindingAdapters.setVisible(footerAction, footer != null && footer.getActionVisible());
			BindingAdapters.setMessage(footerAction, actionText);
			footerAction.setEnabled(footer != null && footer.getActionEnabled());
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 is stationName (bit 1), 1 distance (bit 2), 2 footerState (bit 4).
		if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
			return false;
		}
		synchronized (this) {
			// The bits accumulate until the next executeBindings. Slot 2, for example, sets 1 << 2
			// = 4. Returning true tells the base class to schedule that pass.
			mDirtyFlags |= 1L << localFieldId;
		}
		return true;
	}
}
