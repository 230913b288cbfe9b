/*
 * Resumes PlatformRepository.fetchExtraTime: invokeSuspend stores the outcome it is handed in
 * result and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchExtraTimeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchExtraTimeContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so label 1 becomes -2147483647, step bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchExtraTime(null, null, this);
    }
}
