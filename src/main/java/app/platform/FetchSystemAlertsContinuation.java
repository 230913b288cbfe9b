/*
 * Resumes PlatformRepository.fetchSystemAlerts: invokeSuspend keeps the delivered outcome in
 * result and calls that method again with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchSystemAlertsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchSystemAlertsContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes: label 0 becomes -2147483648, low bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSystemAlerts(null, this);
    }
}
