package no.talrebex.jalritia.model

import android.net.Uri

/** Where the directions to a place lead: the navigation URI handed to a maps app. */
data class MapUriData(val googleNavigationUri: Uri) {
    companion object {
        fun from(latitude: Double, longitude: Double): MapUriData =
            MapUriData(Uri.parse("google.navigation:q=$latitude,$longitude"))
    }
}
