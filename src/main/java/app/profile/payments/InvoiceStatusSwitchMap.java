/*
 * Maps each InvoiceStatus ordinal to a case number once, at class load: DRAFT 1, OPEN 2, PAID 3,
 * COLLECTION_FAILED 4, UNCOLLECTIBLE 5, VOID 6. Each write has its own try that swallows
 * NoSuchFieldError, so a constant missing at run time leaves its slot 0. Any unlisted constant
 * also reads 0.
 */
package app.profile.payments;

import no.talrebex.jalritia.model.InvoiceStatus;

public abstract class InvoiceStatusSwitchMap {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$InvoiceStatus;

    static {
        int[] invoiceMap = new int[InvoiceStatus.values().length];
        try {
            // Indexing by ordinal() keeps the mapping independent of the order in which
            // InvoiceStatus declares its constants; for example, PAID reads 3 whatever its ordinal
            // is.
            invoiceMap[InvoiceStatus.DRAFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.OPEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.PAID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.COLLECTION_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.UNCOLLECTIBLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.VOID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$no$talrebex$jalritia$model$InvoiceStatus = invoiceMap;
    }
}
