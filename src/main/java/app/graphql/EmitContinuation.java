/*
 * Resumes IndexedCollector.emit after a suspension: stores the resumed value in result, sets the
 * sign bit of state to flag the resume, and re-enters emit on the same collector.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final IndexedCollector collector;
    public Object result;
    public int state;

    public EmitContinuation(IndexedCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
