package no.talrebex.jalritia.model

/** The vehicle last looked up by a scanned QR code, with the code it was looked up by. */
data class QrToVehicle(val qrCode: String, val vehicle: Vehicle?)
