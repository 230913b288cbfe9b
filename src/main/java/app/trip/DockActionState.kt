package app.trip

/** Where returning the vehicle to a physical dock stands: waiting for it, or docked. */
enum class DockActionState {
    WAITING,
    DOCKED
}
