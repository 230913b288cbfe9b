/*
 * Resumes PlatformRepository.fetchFeatureToggles: invokeSuspend saves the delivered outcome in
 * result and calls that method again, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchFeatureTogglesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchFeatureTogglesContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit: label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchFeatureToggles(null, this);
    }
}
