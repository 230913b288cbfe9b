/*
 * Resumes PlatformRepository.fetchStationIdsFromDockGroup: invokeSuspend stores the outcome it
 * receives in result and calls that method again with this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchStationIdsFromDockGroupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchStationIdsFromDockGroupContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so label 0 becomes -2147483648 while the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStationIdsFromDockGroup(null, this);
    }
}
