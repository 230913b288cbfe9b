/*
 * Keeps the active trip banner in step with the trip view model's two LiveData: status in slot 0
 * and actions in slot 1. A bit mask records what is stale: 1 for status, 2 for actions and 4 for
 * the whole binding. Each executeBindings clears the mask, re-registers both LiveData so their
 * changes reach onFieldChange, and rewrites every view from the current values. It falls back to
 * empty states when the view model or a value is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.trip.TripViewModel;
import tripui.TripActionsViewState;
import tripui.TripStatusViewState;

/**
 * Binding of fragment_active_trip_banner: the trip's status (title, subtitle, countdown, progress)
 * and its two action buttons follow the trip view model.
 */
public final class FragmentActiveTripBannerBinding extends ViewDataBinding {
    public final View rootView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView countdown;
    public final ProgressBar progress;
    public final Button primaryAction;
    public final Button secondaryAction;
    private TripViewModel viewModel;
    /**
     * Starts at 4, the whole-binding bit, so a fresh binding already counts as pending.
     */
    private long dirtyFlags = 4L;

    private FragmentActiveTripBannerBinding(View root) {
        super(null, root, 2);
        this.rootView = root;
        this.title = root.findViewById(R.id.activeTripTitle);
        this.subtitle = root.findViewById(R.id.activeTripSubtitle);
        this.countdown = root.findViewById(R.id.activeTripCountdown);
        this.progress = root.findViewById(R.id.activeTripProgress);
        this.primaryAction = root.findViewById(R.id.activeTripPrimaryAction);
        this.secondaryAction = root.findViewById(R.id.activeTripSecondaryAction);
        // A rebind asked for before the banner is attached runs on attach, through the root's tag.
        setRootTag(root);
    }

    public static FragmentActiveTripBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FragmentActiveTripBannerBinding binding = new FragmentActiveTripBannerBinding(
                inflater.inflate(R.layout.fragment_active_trip_banner, parent, attachToParent));
        // Schedules the first rebind, so the views get the default states even before a view model
        // is set.
        binding.invalidateAll();
        return binding;
    }

    public TripViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TripViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 3 sets both LiveData bits, e.g. a mask of 4 becomes 7; executeBindings rewrites
            // everything whatever bits are set.
            dirtyFlags |= 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask instead of OR-ing, dropping per-slot bits that add nothing to a
            // full rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 exist; a higher id is reported as not handled.
        if (localFieldId > 1) return false;
        synchronized (this) {
            // Slot 0 sets 1 and slot 1 sets 2; returning true makes the base class request a
            // rebind.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change during the pass marks the binding
            // dirty again.
            dirtyFlags = 0L;
        }
        LiveData<TripStatusViewState> statusData = viewModel != null ? viewModel.getTripStatus() : null;
        LiveData<TripActionsViewState> actionsData = viewModel != null ? viewModel.getTripActions() : null;
        // Passing null drops the slot's earlier registration, so replacing or removing the view
        // model stops updates from the old LiveData.
        updateLiveDataRegistration(0, statusData);
        updateLiveDataRegistration(1, actionsData);
        TripStatusViewState status = statusData != null ? statusData.getValue() : null;
        // New default states stand in for a missing view model or unset value, so the calls below
        // never see null.
        if (status == null) status = new TripStatusViewState();
        TripActionsViewState actions = actionsData != null ? actionsData.getValue() : null;
        if (actions == null) actions = new TripActionsViewState();
        rootView.setVisibility(status.isVisible() ? View.VISIBLE : View.GONE);
        title.setText(status.getTitle());
        subtitle.setText(status.getSubtitle());
        subtitle.setVisibility(status.isSubtitleVisible() ? View.VISIBLE : View.GONE);
        countdown.setText(status.getCountdownText());
        countdown.setVisibility(status.isCountdownVisible() ? View.VISIBLE : View.GONE);
        // Visible if either side wants it, e.g. status hides progress but a loading action still
        // shows it.
        progress.setVisibility(status.isProgressVisible() || actions.isLoading() ? View.VISIBLE : View.GONE);
        // Texts are resolved against the root view's context on each rebind.
        primaryAction.setText(actions.getTripPrimaryActionButtonText().resolve(rootView.getContext()));
        primaryAction.setVisibility(actions.isPrimaryActionVisible() ? View.VISIBLE : View.GONE);
        primaryAction.setEnabled(actions.isPrimaryActionEnabled());
        secondaryAction.setText(actions.getTripSecondaryActionButtonText().resolve(rootView.getContext()));
        secondaryAction.setVisibility(actions.isSecondaryActionVisible() ? View.VISIBLE : View.GONE);
        secondaryAction.setEnabled(actions.isSecondaryActionEnabled());
    }
}
