/*
 * Immutable result of an Apollo mutation carrying the single cancelVehicleReservation flag, with
 * equality, hash and string form all derived from that flag.
 */
package app.graphql;

import com.apollographql.apollo3.api.Mutation;

public final class CancelReservationData implements Mutation.Data {
    public final boolean cancelVehicleReservation;

    public CancelReservationData(boolean cancelVehicleReservation) {
        this.cancelVehicleReservation = cancelVehicleReservation;
    }

    @Override
    public final String toString() {
        return "Data(cancelVehicleReservation=" + this.cancelVehicleReservation + ")";
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both depend only on the flag.
        return Boolean.hashCode(this.cancelVehicleReservation);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once. Otherwise only another CancelReservationData
        // with the same flag is equal, and null fails the instanceof test.
        if (this != other) {
            if (other instanceof CancelReservationData) {
                CancelReservationData data = (CancelReservationData)other;
                if (this.cancelVehicleReservation == data.cancelVehicleReservation) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
