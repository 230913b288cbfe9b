/*
 * Represents a QR scan outcome: a Success with an integer type and text value that can travel in a
 * Parcel, or a Failure holding the exception.
 */
package no.talrebex.jalritia.model

import android.os.Parcel
import android.os.Parcelable

sealed class ScanQrResult {
    data class Success(val type: Int, val value: String) : ScanQrResult(), Parcelable {
        // Written by hand: the parcelize compiler plugin is not part of this build.
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * Reads the int and then the string, matching the write order; a null string comes
             * back as an empty value.
             */
            override fun createFromParcel(source: Parcel) = Success(source.readInt(), source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    data class Failure(val exception: Exception) : ScanQrResult()
}
