/*
 * Resumes PlatformRepository.fetchOrderInfos: invokeSuspend saves the outcome it is handed in
 * result and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchOrderInfosContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchOrderInfosContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets the sign bit: label 1 becomes -2147483647, low bits
        // intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchOrderInfos(this);
    }
}
