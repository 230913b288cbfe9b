/*
 * Resumes PlatformRepository.fetchUserSettings: invokeSuspend stores the delivered outcome in
 * result and calls that method again with this object as continuation.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchUserSettingsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlatformRepository this$0;

    public FetchUserSettingsContinuation(PlatformRepository platformRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = platformRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so label 2 becomes -2147483646, low bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchUserSettings(this);
    }
}
