/*
 * Binds the trip history views to TripHistoryViewModel.imageState. A change to that LiveData sets
 * bit 0x1 through onFieldChange(), and the next executeBindings() pass re-reads the ImageState and
 * updates list visibility, the empty and date texts, the filter row and the header alert together.
 * create() maps the inflated layout into thirteen slots, passes the needed ones to the constructor
 * and calls invalidateAll() to schedule the first pass. After creation, dirtyFlags is guarded by
 * the binding's monitor.
 */
package app.binding;

import bindingadapters.BindingAdapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel;

import triphistory.ImageState;

import messages.AlertMessage;

public final class TripHistoryBindingImpl extends TripHistoryBinding {
    /**
     * 0x1 marks an imageState change and 0x4 a full pass; create() sets -1 until invalidateAll()
     * runs.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings() includes 0x4, so the next pass re-reads imageState and rewrites
            // all five views.
            dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only slot 0, imageState, is observed. Placing the default label first does not change
        // which case matches.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModelImageState((androidx.lifecycle.MutableLiveData) o, n2);
            }
        }
    }

    private boolean onChangeViewModelImageState(final androidx.lifecycle.MutableLiveData liveData, final int n) {
        // Only field id 0 sets the flag; returning true makes the base class schedule a rebind.
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long g;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a change during the pass queues
            // another pass.
            g = dirtyFlags;
            dirtyFlags = 0L;
        }
        TripHistoryViewModel tripHistoryViewModel = viewModel;
        // With no view model or a null ImageState, the list and filter row are hidden, and both
        // texts and the alert are null.
        boolean listVisible = false;
        String emptyMessage = null;
        String dateMessage = null;
        AlertMessage headerAlert = null;
        boolean filterVisible = false;
        // Bit 0x1 tracks the state LiveData, 0x4 the initial binding.
        if ((g & 7L) != 0L) {
            androidx.lifecycle.MutableLiveData liveData = null;
            if (tripHistoryViewModel != null) {
                liveData = tripHistoryViewModel.imageState;
            }
            // Re-registered whenever this block runs, so the observer follows whichever view model
            // is current.
            updateLiveDataRegistration(0, liveData);
            ImageState state = null;
            if (liveData != null) {
                state = (ImageState) liveData.getValue();
            }
            if (state != null) {
                headerAlert = state.headerAlert;
                filterVisible = state.filterVisible;
                listVisible = state.listVisible;
                dateMessage = state.dateText;
                emptyMessage = state.emptyText;
            }
        }
        // There are no listeners to attach, so every pass writes all five views. swipeRefresh,
        // toolbar and filterIcon are never written here.
        if ((g & 7L) != 0L) {
            BindingAdapters.setVisible(tripList, listVisible);
            // emptyText gets state.emptyText and dateText gets state.dateText; which on-screen
            // views these are depends on the slot order in create().
            TextViewBindingAdapter.setText(emptyText, emptyMessage);
            TextViewBindingAdapter.setText(dateText, dateMessage);
            BindingAdapters.setVisible(filterLayout, filterVisible);
            BindingAdapters.setAlert(headerText, headerAlert);
        }
    }

    /**
     * Forwards all arguments unchanged and leaves dirtyFlags at 0; create() is what marks the
     * binding for its first pass.
     */
    public TripHistoryBindingImpl(final Object o, final View view, final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout, final TextView textView, final TextView textView2, final LinearLayout linearLayout, final ImageView imageView, final TextView textView3, final Toolbar toolbar) {
        super(o, view, recyclerView, swipeRefreshLayout, textView, textView2, linearLayout, imageView, textView3, toolbar);
    }

    static {
        (viewIdMap = new SparseIntArray()).put(2131428469, 6);
        TripHistoryBindingImpl.viewIdMap.put(2131428451, 7);
        TripHistoryBindingImpl.viewIdMap.put(2131428554, 8);
        TripHistoryBindingImpl.viewIdMap.put(2131428431, 9);
        TripHistoryBindingImpl.viewIdMap.put(2131428429, 10);
        TripHistoryBindingImpl.viewIdMap.put(2131428326, 11);
        TripHistoryBindingImpl.viewIdMap.put(2131428453, 12);
    }

    /**
     * Builds the binding for a view inflated from fragment_trip_history; DataBinderMapperImpl calls it.
     */
    public static TripHistoryBindingImpl create(View view) {
        // 13 slots: binding tags fill 0 to 5, and viewIdMap places seven untagged views at 6 to
        // 12.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 13, null, TripHistoryBindingImpl.viewIdMap);
        RecyclerView recyclerView = (RecyclerView) bindings[3];
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) bindings[11];
        // Slot 2 becomes emptyText and slot 1 becomes dateText, because the constructor takes
        // emptyText before dateText.
        TextView secondText = (TextView) bindings[2];
        ImageView tenthImage = (ImageView) bindings[10];
        TextView firstText = (TextView) bindings[1];
        ImageView ninthImage = (ImageView) bindings[9];
        // The ConstraintLayout, the Guideline and the images in slots 9 and 10 are cast but not
        // stored in the binding.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[7];
        LinearLayout linearLayout = (LinearLayout) bindings[4];
        // Slot 12 is passed as filterIcon; slot 4 becomes filterLayout and slot 5 becomes
        // headerText.
        ImageView twelfthImage = (ImageView) bindings[12];
        TextView fifthText = (TextView) bindings[5];
        Toolbar toolbar = (Toolbar) bindings[6];
        Guideline guideline = (Guideline) bindings[8];
        TripHistoryBindingImpl binding = new TripHistoryBindingImpl(null, view, recyclerView, swipeRefreshLayout, secondText,
            firstText, linearLayout, twelfthImage, fifthText, toolbar);
        binding.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        binding.tripList.setTag(null);
        binding.emptyText.setTag(null);
        binding.dateText.setTag(null);
        binding.filterLayout.setTag(null);
        binding.headerText.setTag(null);
        binding.setRootTag(view);
        // Replaces the -1 set above with 0x4, which every mask in executeBindings() includes.
        binding.invalidateAll();
        return binding;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is set by id: callers write the binding's fields or call its setters.
        return false;
    }
}
