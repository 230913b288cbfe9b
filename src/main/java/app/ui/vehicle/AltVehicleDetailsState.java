/*
 * Memberless VehicleDetailsState subclass, reached through one shared static INSTANCE.
 */
package app.ui.vehicle;

public final class AltVehicleDetailsState extends VehicleDetailsState {
    public static final AltVehicleDetailsState INSTANCE = new AltVehicleDetailsState();
}
