/*
 * Five states of an extra-time request, from FEATURE_DISABLED to REQUEST_ALLOWED. getEntries
 * returns them in declaration order from a list built once at class load.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ExtraTimeState {
    FEATURE_DISABLED,
    AVAILABLE_LATER,
    ALREADY_ACTIVE,
    MAX_ATTEMPTS_REACHED,
    REQUEST_ALLOWED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
