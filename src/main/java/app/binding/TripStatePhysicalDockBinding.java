/*
 * Inflates fragment_trip_state_physical_dock_action and keeps its dock button next to a view
 * model. The private constructor looks up the button once, and inflate is the only way to reach
 * it. setViewModel only stores the model and binds nothing to the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel;

/** Binding of fragment_trip_state_physical_dock_action: the "docked" button. */
public final class TripStatePhysicalDockBinding extends ScreenBinding {
    public final Button dockButton;
    private TripStatePhysicalDockActionViewModel viewModel;

    private TripStatePhysicalDockBinding(final View root) {
        super(root);
        dockButton = root.findViewById(R.id.dockButton);
    }

    public static TripStatePhysicalDockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to the inflater; when it is true the inflater returns the
        // parent itself, so findViewById then searches the whole parent.
        return new TripStatePhysicalDockBinding(inflater.inflate(R.layout.fragment_trip_state_physical_dock_action, parent, attachToParent));
    }

    public TripStatePhysicalDockActionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TripStatePhysicalDockActionViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
