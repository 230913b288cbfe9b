/*
 * Resumes PlatformRepository.fetchUser: invokeSuspend keeps the outcome it is handed in result and
 * re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchUserContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchUserContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set: label 1 becomes -2147483647, low bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchUser(this);
    }
}
