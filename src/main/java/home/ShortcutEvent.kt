package home

import mainscreen.MainDestination

/** A map link: the main screen already shows the map. */
object ShortcutEvent : MainDestination()
