package home

import mainscreen.MainDestination

/** A scan link: opens the map's QR scanner. */
object ActionEvent : MainDestination()
