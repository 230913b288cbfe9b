/*
 * Abstract class declaring nothing but a no-argument constructor.
 */
package app.ui.vehicle;

public abstract class VehicleDetailsBase {
    public VehicleDetailsBase() {
        super();
    }
}
