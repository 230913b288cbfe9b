/*
 * Resumes PlatformRepository.attachMilanAtm: invokeSuspend records the delivered outcome in result
 * and re-enters that method with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AttachMilanAtmContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public AttachMilanAtmContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit only, so label 0 becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.attachMilanAtm(null, this);
    }
}
