/*
 * Binds the station list screen to one LiveData, the view model's emptyState. Its
 * StationsListViewState decides which of the recycler, the empty container and the progress bar
 * are visible, and which message titleText shows. A change in that LiveData sets bit 1, and
 * invalidateAll sets bit 4. executeBindings reads the state once and updates all four views
 * together whenever bit 1, 2 or 4 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.stationlist.StationsListViewState;
import messages.AlertMessage;
import bindingadapters.BindingAdapters;
import no.talrebex.jalritia.ui.station.list.StationsListViewModel;

public final class StationsListFragmentBinding extends StationsListBinding {

	/**
	 * Starts at 0, and the constructor does not call invalidateAll, so no pass runs and emptyState
	 * is not observed until invalidateAll is called.
	 */
	public long mDirtyFlags;
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/** The views under the names by which the data binder mapper's case clears their tags. */
	public final RecyclerView recyclerView;
	public final LinearLayout linearLayout;
	public final TextView textView;
	public final ProgressBar progressBar;

	static {
		// Maps one view id to binding slot 5 for mapBindings.
		sViewsWithIds.put(2131428341, 5);
	}

	public StationsListFragmentBinding(Object object, View view, RecyclerView stationsRecycler,
	                                   LinearLayout containerLayout, TextView stationDetailsText, ProgressBar loadingBar) {
		super(object, view, stationsRecycler, containerLayout, stationDetailsText, loadingBar);
		// These point to the same views that the superclass fields hold.
		recyclerView = stationsRecycler;
		linearLayout = containerLayout;
		textView = stationDetailsText;
		progressBar = loadingBar;
	}

	/** The layout's views by their binding tags and ids (data binding's own mapping), for the data binder mapper. */
	public static Object[] mapBindings(View view, int numBindings, Object includes, SparseIntArray viewsWithIds) {
		// Forwards view, numBindings and viewsWithIds, and passes null in place of includes.
		return ViewDataBinding.mapBindings(null, view, numBindings, null, viewsWithIds);
	}

	/** Tags the root with this binding, as the data binder mapper does once the binding is built. */
	@Override
	public void setRootTag(View view) {
		// The public override lets callers outside the class hierarchy tag the root.
		super.setRootTag(view);
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		StationsListViewModel stationsListViewModel = this.viewModel;
		AlertMessage emptyListValue = null;
		boolean isListVisibleEmptyState = false;
		boolean isListEmptyValue = false;
		// Mask 7 is bits 1, 2 and 4. For example, after emptyState changes the flags are 1, and
		// 1&7 is 1, so the state is read and all four views are rewritten from it.
		long dirtyFlagsAndStationsListViewModelEmptyState = dirtyFlags & 7;
		boolean isInProgressValue = false;
		if (dirtyFlagsAndStationsListViewModelEmptyState != 0) {
			LiveData emptyStateLiveDataEmptyState = null;
			if (stationsListViewModel != null) {
				emptyStateLiveDataEmptyState = stationsListViewModel.emptyState;
			}
			// Observes emptyState under slot 0, or drops the observer when there is no view model;
			// observing needs a lifecycle owner on the binding.
			updateLiveDataRegistration(0, emptyStateLiveDataEmptyState);
			StationsListViewState emptyStateLiveDataViewStateEmptyState = null;
			if (emptyStateLiveDataEmptyState != null) {
				emptyStateLiveDataViewStateEmptyState = (StationsListViewState) emptyStateLiveDataEmptyState.getValue();
			}
			// With no state yet, every visibility stays false and the message stays null, so the
			// recycler, the container and the progress bar all get false.
			if (emptyStateLiveDataViewStateEmptyState != null) {
				isListVisibleEmptyState = emptyStateLiveDataViewStateEmptyState.isListVisible();
				emptyListValue = emptyStateLiveDataViewStateEmptyState.getEmptyListText();
				isListEmptyValue = emptyStateLiveDataViewStateEmptyState.isListEmpty();
				isInProgressValue = emptyStateLiveDataViewStateEmptyState.isInProgress();
			}
		}
		if (dirtyFlagsAndStationsListViewModelEmptyState != 0) {
			BindingAdapters.setVisible(this.stationsRecycler, isListVisibleEmptyState);
			BindingAdapters.setVisible(this.containerLayout, isListEmptyValue);
			BindingAdapters.setMessage(this.titleText, emptyListValue);
			BindingAdapters.setVisible(this.loadingBar, isInProgressValue);
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelEmptyState((LiveData) object, fieldId);
		}
		return false;
	}

	/**
	 * Field id 0 is the whole-value change a LiveData reports; returning true asks data binding to
	 * rebind.
	 */
	private boolean onChangeViewModelEmptyState(LiveData object, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					mDirtyFlags |= 1;
				}
				return true;
		}
		return false;
	}

	public static final int sDefault = 0;

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers write the binding's fields or call its setters.
		return false;
	}
}
