/*
 * Turns a type code into a coroutine dispatcher: m asks the given scope for an Executor keyed by
 * one of four marker classes and wraps it with asCoroutineDispatcher. The companion holds one
 * shared instance per code.
 */
package di.executors

import B6.a_2
import B6.b_2
import B6.c_2
import B6.d_2
import C6.f_2
import C6.t_2
import C6.v_2
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactory(val type: Int) : f_2 {
    override fun m(scope: v_2): Any {
        if (type == 0) {
            return (scope.d(t_2(a_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }
        if (type == 1) {
            return (scope.d(t_2(c_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }
        if (type == 2) {
            return (scope.d(t_2(b_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }
        // Any code other than 0, 1 or 2 lands here, so UI (3) and unknown values share the d_2
        // executor.
        return (scope.d(t_2(d_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    companion object {
        @JvmField
        val BLOCKING: ExecutorFactory = ExecutorFactory(0)
        @JvmField
        val LIGHTWEIGHT: ExecutorFactory = ExecutorFactory(1)
        @JvmField
        val BACKGROUND: ExecutorFactory = ExecutorFactory(2)
        @JvmField
        val UI: ExecutorFactory = ExecutorFactory(3)
    }
}
