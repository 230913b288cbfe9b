/*
 * Holds the saved view model, vehicle, text and reservation, plus the last result and a label, for
 * VehicleDetailsViewModel.reserveVehicle, and re-enters that method from invokeSuspend.
 */
package app.ui.vehicle;

import no.talrebex.jalritia.model.Vehicle;
import no.talrebex.jalritia.model.VehicleReservation;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;

public final class ReservationLookupContinuation extends c9.c_2 {
    public VehicleDetailsViewModel savedViewModel;
    public Vehicle savedVehicle;
    public String savedText;
    public VehicleReservation savedReservation;
    public Object result;
    public int label;
    public final VehicleDetailsViewModel model;

    public ReservationLookupContinuation(VehicleDetailsViewModel viewModel, a9.d_2 continuation) {
        super(continuation);
        this.model = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in 0x80000000 sets the sign bit and keeps the low bits, so label 2 becomes
        // 0x80000002. The call passes the model first, this object last, and nulls in between.
        this.label |= 0x80000000;
        return VehicleDetailsViewModel.reserveVehicle(this.model, null, null, null, this);
    }
}
