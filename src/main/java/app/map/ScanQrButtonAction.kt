package app.map

/** What a tap on the map's scan-QR button does. */
enum class ScanQrButtonAction {
    SCAN_QR,
    REQUEST_LOCATION
}
