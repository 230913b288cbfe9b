/*
 * Resumes PlatformRepository.fetchWalletTransactions: invokeSuspend keeps the delivered outcome in
 * result and calls that method again, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchWalletTransactionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchWalletTransactionsContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes: label 2 becomes -2147483646, low bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchWalletTransactions(0, 0, this);
    }
}
