/*
 * Resumes PlatformRepository.fetchPartialTrip: invokeSuspend records the delivered outcome in
 * result and re-enters that method, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchPartialTripContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchPartialTripContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets just the sign bit: label 1 becomes -2147483647, low bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPartialTrip(null, null, this);
    }
}
