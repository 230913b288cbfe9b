package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import no.talrebex.jalritia.model.Station;
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel;

/**
 * Binding of fragment_trip_starting: the view model's station, observed in slot 0, gives the
 * included station info its title and subtitle.
 */
public final class TripStateStartingBindingImpl extends TripStateStartingBinding {
    public long dirtyFlags;

    private TripStateStartingBindingImpl(final View root, final ImageView imageView, final DualTextBinding contentView) {
        super(null, root, imageView, contentView);
    }

    /**
     * Builds the binding for a view inflated from fragment_trip_starting. The included
     * full_screen_station_info is merged in, so its two views are found by their tags.
     */
    public static TripStateStartingBindingImpl create(View view) {
        ImageView imageView = view.findViewWithTag("binding_1");
        View[] infoViews = {view.findViewWithTag("layout/full_screen_station_info_0"),
                view.findViewWithTag("layout/full_screen_station_info_1")};
        TripStateStartingBindingImpl binding = new TripStateStartingBindingImpl(view, imageView, new DualTextBinding(infoViews));
        binding.dirtyFlags = -1L;
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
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
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * The view model is a plain field, read here at each rebind; a rebind comes after it is set,
     * since the binding asks for one when it is made.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        final TripStateStartingViewModel model = this.viewModel;
        final MutableLiveData<Station> station = model != null ? model.getStation() : null;
        updateLiveDataRegistration(0, station);
        final Station value = station != null ? station.getValue() : null;
        contentView.setTitle(value != null ? value.getTitle() : "");
        contentView.setSubtitle(value != null ? value.getSubtitle() : "");
        contentView.executePendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is set by id: callers write the view model field.
        return false;
    }
}
