package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

/**
 * Ordinals follow declaration order, so reordering constants changes them.
 */
public enum ExtraTimeState {
    FEATURE_DISABLED,
    AVAILABLE_LATER,
    ALREADY_ACTIVE,
    MAX_ATTEMPTS_REACHED,
    REQUEST_ALLOWED;

    private static final a_2 $ENTRIES = Z3_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }

}
