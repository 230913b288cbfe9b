package app.jalritia.util

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

// Emits a value only if at least intervalMillis have passed since the last emission.
class ThrottledCollector(
    private val lastEmit: Ref.LongRef,
    private val intervalMillis: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val currentTime = System.currentTimeMillis()
        // Values inside the interval are dropped, not delayed. If lastEmit starts at 0, the first
        // value always passes.
        if (currentTime - lastEmit.element >= intervalMillis) {
            lastEmit.element = currentTime
            collector.emit(value)
        }
    }
}
