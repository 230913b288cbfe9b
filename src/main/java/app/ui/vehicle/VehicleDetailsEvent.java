/*
 * Empty interface declaring no methods, usable as a common type.
 */
package app.ui.vehicle;

public interface VehicleDetailsEvent {
}
