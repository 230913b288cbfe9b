package app.jalritia.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The first value of each interval of intervalMillis passes; the others in it are dropped. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.throttleFirst(intervalMillis: Long): Flow<T> = flow {
    val throttle = ThrottledCollector(Ref.LongRef(), intervalMillis)
    collect { throttle(this as kotlinx.coroutines.flow.FlowCollector<Any?>, it) }
}
