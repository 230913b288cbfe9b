/*
 * Resumes PlatformRepository.fetchNearestTrip: invokeSuspend stores the delivered outcome in
 * result and calls that method again, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchNearestTripContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchNearestTripContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set: label 2 becomes -2147483646, step bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchNearestTrip(null, null, this);
    }
}
