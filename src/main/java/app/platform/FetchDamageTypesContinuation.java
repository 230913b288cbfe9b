/*
 * Resumes PlatformRepository.fetchDamageTypes: invokeSuspend keeps the delivered outcome in result
 * and calls that method again with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchDamageTypesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchDamageTypesContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only: label 0 becomes -2147483648, low bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchDamageTypes(null, this);
    }
}
