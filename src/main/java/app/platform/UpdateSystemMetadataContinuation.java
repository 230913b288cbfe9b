/*
 * Resumes PlatformRepository.updateSystemMetadata: invokeSuspend stores the delivered outcome in
 * result and calls that method again with this object as its continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class UpdateSystemMetadataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public UpdateSystemMetadataContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so label 0 becomes -2147483648, low bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateSystemMetadata(null, this);
    }
}
