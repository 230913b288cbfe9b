/*
 * Two trip fetch depths, PARTIAL and FULL; getEntries returns them in declaration order.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TripFetchType {
    PARTIAL,
    FULL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
