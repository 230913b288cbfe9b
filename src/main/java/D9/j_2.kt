/*
 * Behaves exactly like i_2: it holds the same createSegment reference metadata, and its invoke
 * builds a new n_2 from the Long, the optional n_2 and 0.
 */
package D9

import kotlin.jvm.internal.FunctionReferenceImpl

class j_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Long, n_2?) -> Any? {

    override fun invoke(p1: Long, p2: n_2?): Any? {
        return n_2(p1, p2, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = j_2(2, m_2::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
