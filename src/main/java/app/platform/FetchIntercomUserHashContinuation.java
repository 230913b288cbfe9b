/*
 * Resumes PlatformRepository.fetchIntercomUserHash: invokeSuspend records the outcome it receives
 * in result and calls that method again with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchIntercomUserHashContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchIntercomUserHashContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets just the sign bit, so label 0 becomes -2147483648, lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchIntercomUserHash(null, null, this);
    }
}
