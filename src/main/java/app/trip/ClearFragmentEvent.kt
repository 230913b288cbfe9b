package app.trip

/** Removes whatever screen fills the full-screen container. */
object ClearFragmentEvent : ScreenEvent()
