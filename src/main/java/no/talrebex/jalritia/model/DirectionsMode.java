/*
 * Two directions modes, each mapped by toTravelMode to a lowercase string.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import kotlin.NoWhenBranchMatchedException;

public enum DirectionsMode {
    WALKING,
    BIKING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * WALKING gives "walking" and BIKING gives "bicycling". The default branch throws
     * NoWhenBranchMatchedException and cannot be reached while only these two constants exist.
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
