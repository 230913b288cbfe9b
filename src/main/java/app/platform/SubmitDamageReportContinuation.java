/*
 * Resumes PlatformRepository.submitDamageReport: invokeSuspend keeps the delivered outcome in
 * result and re-enters that method, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SubmitDamageReportContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public SubmitDamageReportContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set: label 1 becomes -2147483647, lower bits kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitDamageReport(null, null, null, null, this);
    }
}
