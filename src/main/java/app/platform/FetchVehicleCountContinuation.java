/*
 * Resumes PlatformRepository.fetchVehicleCount: invokeSuspend puts the outcome it receives in
 * result and calls that method again with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchVehicleCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchVehicleCountContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so label 0 becomes -2147483648 while the step bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchVehicleCount(null, null, this);
    }
}
