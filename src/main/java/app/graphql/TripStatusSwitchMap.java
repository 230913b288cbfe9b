/*
 * Builds lookup tables that turn enum ordinals into small case numbers for switches over
 * Trip.ActiveState, CancelReason and Trip.TripStatus. Each table has one slot per enum constant;
 * listed constants get 1, 2, 3 and so on, and every other slot stays 0.
 */
package app.graphql;

import no.talrebex.jalritia.model.Trip;

public abstract class TripStatusSwitchMap {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$Trip$ActiveState;
    public static final int[] $SwitchMap$app$graphql$CancelReason;

    static {
        // For ActiveState, ACTIVE_JUST_STARTED maps to 1 and ACTIVE to 2. Any other constant reads
        // 0, which matches no case.
        int[] activeStates = new int[Trip.ActiveState.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError only for that entry and leaves the rest of the table filled.
        try {
            activeStates[Trip.ActiveState.ACTIVE_JUST_STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            activeStates[Trip.ActiveState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$Trip$ActiveState = activeStates;
        int[] cancelReasons = new int[CancelReason.values().length];
        try {
            // This entry is written by index 0 directly, so whichever CancelReason has ordinal 0
            // maps to case 1.
            cancelReasons[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CancelReason reason = CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP;
            cancelReasons[reason.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Case numbers 1 through 19 follow the order of the try blocks below, independent of each
        // status's ordinal. For example, AWAITING_VEHICLE_UNLOCK maps to 5 wherever it sits in the
        // enum.
        int[] tripStatuses = new int[Trip.TripStatus.values().length];
        try {
            tripStatuses[Trip.TripStatus.AWAITING_WAKE_EVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_UNLOCK_INTERACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_SELECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_UNLOCK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.REMOVED_JAMMED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.BOLT_JAM_DURING_OPENING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.IN_PROGRESS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.ON_HOLD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_RESUME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_BOLT_LOCKED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_GEOPOSITION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.DOCKING_JAMMED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.BOLT_JAM_DURING_CLOSING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.CANCELLED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.COMPLETED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // Published after its entries are written. As a static final field, it is assigned exactly
        // once, during class initialization.
        $SwitchMap$app$graphql$CancelReason = cancelReasons;
    }
}
