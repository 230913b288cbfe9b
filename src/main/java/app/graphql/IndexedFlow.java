/*
 * Wraps a source flow so that collecting it sends every element through an IndexedCollector tagged
 * with a number chosen from index. collect builds that collector around the downstream collector
 * and hands it to source.collect with the caller's continuation. It then turns the outcome into
 * either the suspension marker or Unit. The two final fields are the only state, so each
 * collection starts fresh.
 */
package app.graphql;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlow implements Flow {
    /**
     * Selects the tag given to the collector; the tag is not always equal to this value, see
     * collect.
     */
    public final int index;
    public final Flow source;

    public IndexedFlow(Flow source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        // Index 0 gives tag 0, and indexes 1 to 5 give the index plus one. Any other value,
        // negative included, gives 7, so no index yields tag 1.
        switch (this.index) {
            case 0:
                IndexedCollector collector = new IndexedCollector(downstream, 0);
                Object result = this.source.collect(collector, continuation);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit = Unit.INSTANCE;
                // A COROUTINE_SUSPENDED return is passed up so the caller suspends too. Any other
                // return means collection finished, and Unit is returned instead of the source's
                // own value.
                return result == suspended ? result : unit;
            case 1:
                // Example: index 1 builds the collector with tag 2, not 1.
                IndexedCollector collector2 = new IndexedCollector(downstream, 2);
                Object result2 = this.source.collect(collector2, continuation);
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit2 = Unit.INSTANCE;
                return result2 == suspended2 ? result2 : unit2;
            case 2:
                IndexedCollector collector3 = new IndexedCollector(downstream, 3);
                Object result3 = this.source.collect(collector3, continuation);
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit3 = Unit.INSTANCE;
                return result3 == suspended3 ? result3 : unit3;
            case 3:
                IndexedCollector collector4 = new IndexedCollector(downstream, 4);
                Object result4 = this.source.collect(collector4, continuation);
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit4 = Unit.INSTANCE;
                return result4 == suspended4 ? result4 : unit4;
            case 4:
                IndexedCollector collector5 = new IndexedCollector(downstream, 5);
                Object result5 = this.source.collect(collector5, continuation);
                CoroutineSingletons suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit5 = Unit.INSTANCE;
                return result5 == suspended5 ? result5 : unit5;
            case 5:
                IndexedCollector collector6 = new IndexedCollector(downstream, 6);
                Object result6 = this.source.collect(collector6, continuation);
                CoroutineSingletons suspended6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit6 = Unit.INSTANCE;
                return result6 == suspended6 ? result6 : unit6;
            // Example: index 9 and index -1 both land here and use tag 7.
            default:
                IndexedCollector collector7 = new IndexedCollector(downstream, 7);
                Object result7 = this.source.collect(collector7, continuation);
                CoroutineSingletons suspended7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit7 = Unit.INSTANCE;
                return result7 == suspended7 ? result7 : unit7;
        }
    }
}
