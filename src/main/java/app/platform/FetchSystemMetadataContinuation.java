/*
 * Resumes PlatformRepository.fetchSystemMetadata: invokeSuspend stores the delivered outcome in
 * result and re-enters that method, passing this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchSystemMetadataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchSystemMetadataContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so label 1 becomes -2147483647, lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSystemMetadata(null, this);
    }
}
