/*
 * Memberless VehicleDetailsState subclass, reached through one shared static INSTANCE.
 */
package app.ui.vehicle;

public final class DefaultVehicleDetailsState extends VehicleDetailsState {
    public static final DefaultVehicleDetailsState INSTANCE = new DefaultVehicleDetailsState();
}
