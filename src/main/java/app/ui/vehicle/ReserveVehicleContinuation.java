/*
 * Holds the saved view model, vehicle and reservation, plus the last result and a label, for
 * VehicleDetailsViewModel.reserveFreeFloatingVehicle, and re-enters that method from
 * invokeSuspend.
 */
package app.ui.vehicle;

import no.talrebex.jalritia.model.Vehicle;
import no.talrebex.jalritia.model.VehicleReservation;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;

public final class ReserveVehicleContinuation extends c9.c_2 {
    public VehicleDetailsViewModel savedViewModel;
    public Vehicle savedVehicle;
    public VehicleReservation savedReservation;
    public Object result;
    public int label;
    public final VehicleDetailsViewModel model;

    public ReserveVehicleContinuation(VehicleDetailsViewModel viewModel, a9.d_2 continuation) {
        super(continuation);
        this.model = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits, so label 1 becomes 0x80000001. This
        // call passes this object first and the model last.
        this.label |= 0x80000000;
        return VehicleDetailsViewModel.reserveFreeFloatingVehicle(this, null, null, this.model);
    }
}
