/*
 * Chooses a trip cancellation reason from a shared static history of trip statuses.
 */
package app.graphql;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import no.talrebex.jalritia.model.Trip;

public abstract class CancelReasonHolder {
    public static final ArrayList<Trip.TripStatus> tripStatusHistory;

    public static CancelReason cancelReason() {
        CancelReason reason;
        // Checks the second-to-last status. History [IN_PROGRESS, AWAITING_VEHICLE_UNLOCK,
        // CANCELLED] gives not-picked-up; fewer than two entries, including an empty list, gives
        // the other reason.
        if (tripStatusHistory.size() >= 2 && tripStatusHistory.get(CollectionsKt.getLastIndex(tripStatusHistory) - 1) == Trip.TripStatus.AWAITING_VEHICLE_UNLOCK) {
            reason = CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP;
        } else {
            reason = CancelReason.CANCELED_BY_OTHER_REASON;
        }

        return reason;
    }

    static {
        tripStatusHistory = new ArrayList();
    }
}
