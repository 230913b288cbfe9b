package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

import kotlin.NoWhenBranchMatchedException;

public enum DirectionsMode {
    WALKING,
    BIKING;

    private static final a_2 $ENTRIES = Z3_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * BIKING maps to "bicycling", not "biking". A constant added without its own case throws
     * NoWhenBranchMatchedException.
     */
    public final String toTravelMode() {
        String result;
        switch (this) {
            case WALKING:
                result = "walking";
                break;
            case BIKING:
                result = "bicycling";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }
}
