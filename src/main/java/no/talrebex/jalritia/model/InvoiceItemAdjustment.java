/*
 * Singleton InvoiceItem whose equals accepts any InvoiceItemAdjustment, with a fixed hashCode and
 * the class name as its toString. As a result every instance compares equal and hashes alike.
 */
package no.talrebex.jalritia.model;

public final class InvoiceItemAdjustment extends InvoiceItem {
    public static final int $stable = 0;
    public static final InvoiceItemAdjustment INSTANCE = new InvoiceItemAdjustment();

    private InvoiceItemAdjustment() {
        super(null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof InvoiceItemAdjustment;
    }

    @Override
    public int hashCode() {
        return -946224828;
    }

    @Override
    public String toString() {
        return "InvoiceItemAdjustment";
    }
}
