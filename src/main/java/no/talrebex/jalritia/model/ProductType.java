/*
 * Two product kinds, ABSOLUTE and RELATIVE; getEntries returns them in declaration order, ABSOLUTE
 * first.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ProductType {
    ABSOLUTE,
    RELATIVE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
