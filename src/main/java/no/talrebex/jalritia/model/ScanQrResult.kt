package no.talrebex.jalritia.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class ScanQrResult {
    @Parcelize
    data class Success(val type: Int, val value: String) : ScanQrResult(), Parcelable

    /**
     * Unlike Success, this is not Parcelable; it holds an arbitrary Exception.
     */
    data class Failure(val exception: Exception) : ScanQrResult()
}
