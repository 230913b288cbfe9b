/*
 * Resumes PlatformRepository.fetchCurrentUser: invokeSuspend records the delivered outcome in
 * result and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchCurrentUserContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchCurrentUserContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchCurrentUser(this);
    }
}
