package app.ui.vehicle

/**
 * The screen that a vehicle row of the station sheet reports its click to; the row's click handler
 * reads the screen's station and starts the unlock or the reservation there.
 */
interface VehicleItemClickListener
