/*
 * Single shared AsyncProcessCompletion held in INSTANCE, built once through the private
 * constructor, which passes null to the superclass.
 */
package no.talrebex.jalritia.model;

public final class AsyncProcessCompletionStub extends AsyncProcessCompletion {
    public static final int $stable = 0;
    public static final AsyncProcessCompletionStub INSTANCE = new AsyncProcessCompletionStub();

    private AsyncProcessCompletionStub() {
        super(null);
    }
}
