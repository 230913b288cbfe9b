package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

/**
 * Two constants; values() gives PARTIAL before FULL.
 */
public enum TripFetchType {
    PARTIAL,
    FULL;

    private static final a_2 $ENTRIES = Z3_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }

}
