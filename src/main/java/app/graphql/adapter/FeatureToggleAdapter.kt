/*
 * Converts the featureToggles object to and from FeatureToggles, which holds eleven required
 * Boolean flags. Both directions are driven by RESPONSE_NAMES: fromJson stores each value in the
 * slot at its name's index, and toJson pairs names and values by that same index. The order of
 * RESPONSE_NAMES, the constructor arguments and the values list must therefore stay aligned.
 */
package app.graphql.adapter

import app.graphql.FeatureToggles
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the featureToggles object; every toggle is required.
 */
object FeatureToggleAdapter : Adapter<FeatureToggles> {
    /**
     * Each name's position is its slot index in both methods, so a new toggle must be added here,
     * in the constructor call and in toJson's list, all at the same position.
     */
    val RESPONSE_NAMES = listOf(
        "pauseTripEnabled", "shouldAskForPushPermissions", "physicalDockGroupRequestVehicleEnabled",
        "virtualDockGroupRequestVehicleEnabled", "hybridDockGroupRequestVehicleEnabled", "qrCodeScanEnabled",
        "standaloneQrCodeScanEnabled", "freeFloatingEnabled", "vehicleReservationEnabled", "showSystemBoundaryEnabled",
        "forceQrCodeScanToUnlockEnabled"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureToggles {
        val values = arrayOfNulls<Boolean>(RESPONSE_NAMES.size)
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            // Any index outside 0..10, including the negative result for no further match, ends
            // the read.
            if (index !in RESPONSE_NAMES.indices) break
            values[index] = BooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        // A toggle missing from the response leaves its slot null, and the matching !! throws, so
        // a partial object fails the whole read rather than defaulting to false.
        return FeatureToggles(
            pauseTripEnabled = values[0]!!,
            shouldAskForPushPermissions = values[1]!!,
            physicalDockGroupRequestVehicleEnabled = values[2]!!,
            virtualDockGroupRequestVehicleEnabled = values[3]!!,
            hybridDockGroupRequestVehicleEnabled = values[4]!!,
            qrCodeScanEnabled = values[5]!!,
            standaloneQrCodeScanEnabled = values[6]!!,
            freeFloatingEnabled = values[7]!!,
            vehicleReservationEnabled = values[8]!!,
            showSystemBoundaryEnabled = values[9]!!,
            forceQrCodeScanToUnlockEnabled = values[10]!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureToggles) {
        val values = listOf(
            value.pauseTripEnabled, value.shouldAskForPushPermissions, value.physicalDockGroupRequestVehicleEnabled,
            value.virtualDockGroupRequestVehicleEnabled, value.hybridDockGroupRequestVehicleEnabled, value.qrCodeScanEnabled,
            value.standaloneQrCodeScanEnabled, value.freeFloatingEnabled, value.vehicleReservationEnabled,
            value.showSystemBoundaryEnabled, value.forceQrCodeScanToUnlockEnabled
        )
        RESPONSE_NAMES.forEachIndexed { index, name ->
            writer.name(name)
            BooleanAdapter.toJson(writer, customScalarAdapters, values[index])
        }
    }
}
