/*
 * Resumes PlatformRepository.fetchAccountType: invokeSuspend puts the delivered outcome in result
 * and calls that method again with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchAccountTypeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchAccountTypeContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so label 1 becomes -2147483647, low bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAccountType(null, this);
    }
}
