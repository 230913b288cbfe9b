/*
 * Inflates fragment_vehicle_bottom_sheet and looks up its four views once in the constructor,
 * exposing them as final fields. setViewModel only stores the model, neither rebinding nor
 * touching a view, so the caller must push its values into the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView;
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel;
import no.talrebex.jalritia.ui.views.VehicleBatteryView;

/** Binding of fragment_vehicle_bottom_sheet: the vehicle's description, battery, additional info and reserve button. */
public final class BottomSheetVehicleBinding extends ScreenBinding {
    public final VehicleDescriptionView descriptionView;
    public final VehicleBatteryView batteryView;
    public final TextView additionalInfoView;
    public final Button reserveButton;
    private VehicleBottomSheetViewModel viewModel;

    /**
     * Private, so inflate is the only entry; an id missing from the layout leaves its field null.
     */
    private BottomSheetVehicleBinding(final View root) {
        super(root);
        descriptionView = root.findViewById(R.id.descriptionView);
        batteryView = root.findViewById(R.id.batteryView);
        additionalInfoView = root.findViewById(R.id.additionalInfoView);
        reserveButton = root.findViewById(R.id.reserveButton);
    }

    /**
     * attachToParent true makes LayoutInflater return the parent, so the lookups then search the
     * whole parent.
     */
    public static BottomSheetVehicleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new BottomSheetVehicleBinding(inflater.inflate(R.layout.fragment_vehicle_bottom_sheet, parent, attachToParent));
    }

    public VehicleBottomSheetViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(VehicleBottomSheetViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
