package app.trip

/**
 * Screen event that asks the user whether virtually capable vehicles are preferred for the unlock.
 */
object OpenVirtualCapabilitiesEvent : ScreenEvent()
