package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

/**
 * Each constant carries a fixed int title, which getTitle returns unchanged.
 */
public enum WalletErrorSource {
    PAYMENT(2132018215),
    TOP_UP(2132018522),
    GENERIC(2132017328);

    private final int title;
    private static final a_2 $ENTRIES = Z3_2.a(values());

    WalletErrorSource(int title) {
        this.title = title;
    }

    public final int getTitle() {
        return title;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
