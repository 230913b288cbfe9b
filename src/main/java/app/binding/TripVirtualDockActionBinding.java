/*
 * Inflates fragment_trip_state_virtual_dock_action and keeps its dockAction button next to a view
 * model. The button is found once in the private constructor, which only inflate calls.
 * setViewModel only stores the model, with no rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel;

/** Binding of fragment_trip_state_virtual_dock_action: the button that ends the trip here. */
public final class TripVirtualDockActionBinding extends ScreenBinding {
    public final Button dockAction;
    private TripStateVirtualDockActionViewModel viewModel;

    private TripVirtualDockActionBinding(final View root) {
        super(root);
        dockAction = root.findViewById(R.id.dockAction);
    }

    public static TripVirtualDockActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the inflater returns the parent, not the inflated layout, so
        // the button lookup then searches the whole parent.
        return new TripVirtualDockActionBinding(inflater.inflate(R.layout.fragment_trip_state_virtual_dock_action, parent, attachToParent));
    }

    public TripStateVirtualDockActionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TripStateVirtualDockActionViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
