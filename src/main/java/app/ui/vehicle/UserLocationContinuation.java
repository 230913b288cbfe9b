/*
 * Holds the saved view model, vehicle, user location and text, plus the last result and a label,
 * for VehicleDetailsViewModel.unlockFreeFloatingVehicle, and re-enters that method from
 * invokeSuspend.
 */
package app.ui.vehicle;

import no.talrebex.jalritia.model.UserLocation;
import no.talrebex.jalritia.model.Vehicle;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;

public final class UserLocationContinuation extends c9.c_2 {
    public VehicleDetailsViewModel savedViewModel;
    public Vehicle savedVehicle;
    public UserLocation savedLocation;
    public String savedText;
    public Object result;
    public int label;
    public final VehicleDetailsViewModel model;

    public UserLocationContinuation(VehicleDetailsViewModel viewModel, a9.d_2 continuation) {
        super(continuation);
        this.model = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits, so label 3 becomes 0x80000003. This
        // call passes the model first and this object last.
        this.label |= 0x80000000;
        return VehicleDetailsViewModel.unlockFreeFloatingVehicle(this.model, null, null, this);
    }
}
