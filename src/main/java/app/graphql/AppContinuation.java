/*
 * Resumes App.resetSession after it suspends: holds the App it serves, stores the resumed value in
 * result, sets the sign bit of resultState to mark a resume, then calls back in.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import no.talrebex.jalritia.App;

public final class AppContinuation extends ContinuationImpl {
    public final App app;
    public App appHolder;
    public Object result;
    public int resultState;

    public AppContinuation(App app, Continuation continuation) {
        super(continuation);
        this.app = app;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return App.resetSession(this.app, this);
    }
}
