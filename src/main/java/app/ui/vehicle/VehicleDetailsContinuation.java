/*
 * Holds the saved view model, text and vehicle, plus the last result and a label, for
 * VehicleDetailsViewModel.unlockVehicle, and re-enters that method from invokeSuspend.
 */
package app.ui.vehicle;

import no.talrebex.jalritia.model.Vehicle;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;

public final class VehicleDetailsContinuation extends c9.c_2 {
    public VehicleDetailsViewModel savedViewModel;
    public String savedText;
    public Vehicle savedVehicle;
    public Object result;
    public int label;
    public final VehicleDetailsViewModel model;

    public VehicleDetailsContinuation(VehicleDetailsViewModel viewModel, a9.d_2 continuation) {
        super(continuation);
        this.model = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits. This call passes this object first
        // and the model last.
        this.label |= 0x80000000;
        return VehicleDetailsViewModel.unlockVehicle(this, null, null, this.model);
    }
}
