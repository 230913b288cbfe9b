/*
 * Three wallet error sources, each carrying a fixed int title that its constructor sets and
 * getTitle returns. getEntries returns all three in declaration order.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WalletErrorSource {
    PAYMENT(2132018215),
    TOP_UP(2132018522),
    GENERIC(2132017328);

    private final int title;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    WalletErrorSource(int title) {
        this.title = title;
    }

    public final int getTitle() {
        return title;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
