package app.ui.vehicle

/**
 * One-shot result of a vehicle details action (reservation or unlock started, or a plain outcome).
 */
abstract class VehicleDetailsState
