/*
 * Resumes PlatformRepository.fetchRawString: invokeSuspend puts the outcome it is handed in result
 * and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchRawStringContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchRawStringContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so label 1 becomes -2147483647, lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchRawString(null, this);
    }
}
