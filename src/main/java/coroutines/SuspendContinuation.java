/*
 * Continuation that resumes a suspended call on its outer n7.c_2 instance. invokeSuspend stores
 * the resumed value in result, sets the sign bit of label while keeping its low bits, and
 * re-enters outer.b with this same object. The other fields are not written in this class and are
 * left for outer.b to fill.
 */
package coroutines;

import java.util.Iterator;
import java.util.Map;

import D9.a_2;
import a9.d_2;
import c9.c_2;

public final class SuspendContinuation extends c_2 {
    public Object value;
    public Map firstMap;
    public Map secondMap;
    public n7.d_2 item;
    public Iterator iterator;
    public a_2 guard;
    public Object result;
    public int label;
    public final n7.c_2 outer;

    public SuspendContinuation(n7.c_2 this$0, d_2 $completion) {
        super($completion);
        this.outer = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.b(this);
    }

}
