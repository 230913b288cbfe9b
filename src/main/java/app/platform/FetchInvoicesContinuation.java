/*
 * Resumes PlatformRepository.fetchInvoices: invokeSuspend keeps the delivered outcome in result
 * and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchInvoicesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchInvoicesContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only: label 1 turns into -2147483647, low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchInvoices(0, 0, this);
    }
}
