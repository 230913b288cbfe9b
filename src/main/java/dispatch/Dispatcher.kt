/*
 * Base for coroutine context elements that run blocks. It registers under the interceptor key and
 * answers both that key and Key objects tied to its own key. Subclasses supply dispatch. Yielding,
 * limited parallelism and the dispatch-needed test all build on it.
 */
package dispatch

import coroutines.Context
import coroutines.ContextElement
import coroutines.ContextElementBase
import coroutines.ContextKey
import coroutines.EmptyContext
import coroutines.Interceptor
import coroutines.InterceptorKey
import parallel.LimitedDispatcher
import parallel.ParallelismChecks

/**
 * Context element that decides where blocks run; subclasses do the work in [dispatch].
 */
public abstract class Dispatcher : ContextElementBase(InterceptorKey), Interceptor {
    public abstract fun dispatch(
        context: Context,
        block: Runnable,
    )

    /**
     * By default a yield is dispatched exactly like any other block.
     */
    public open fun dispatchYield(
        context: Context,
        block: Runnable,
    ): Unit =
        dispatch(context, block)

    /**
     * The parallelism value is checked first. The result is a LimitedDispatcher that wraps this
     * dispatcher with the given optional name.
     */
    public open fun limitedParallelism(
        parallelism: Int,
        name: String?,
    ): Dispatcher {
        ParallelismChecks.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism, name)
    }

    /**
     * True for every dispatcher except Unconfined.
     */
    public open fun isDispatchNeeded(context: Context): Boolean =
        this !is Unconfined

    /**
     * Removing this element's own key, a Key whose top-level key is its own and whose safeCast
     * accepts it, or the plain interceptor key leaves an empty context. Any other key leaves this
     * element in place.
     */
    public final override fun minusKey(key: ContextKey<*>): Context {
        if (key is Key<*>) {
            val ownKey = this.key
            if ((ownKey === key || key.topLevelKey === ownKey) && key.safeCast(this) != null) {
                return EmptyContext
            }
        } else if (InterceptorKey === key) {
            return EmptyContext
        }
        return this
    }

    /**
     * This mirrors minusKey. A matching Key returns what safeCast yields, the interceptor key
     * returns this, and any other key returns null.
     */
    public final override fun get(key: ContextKey<*>): ContextElement? {
        var element: ContextElement? = null
        if (key is Key<*>) {
            val ownKey = this.key
            if (ownKey === key || key.topLevelKey === ownKey) {
                element = key.safeCast(this) as? ContextElement
            }
        } else if (InterceptorKey === key) {
            element = this
        }
        return element
    }

    /**
     * The text is the simple class name, an @, then a hex value from HashCodes.
     */
    override fun toString(): String =
        javaClass.simpleName + '@' + HashCodes.hexAddress(this)

    public companion object {
        @JvmField
        public val dispatcherKey = Key(InterceptorKey) { it as? Dispatcher }
    }
}
