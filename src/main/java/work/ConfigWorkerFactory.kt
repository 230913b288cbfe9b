package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * Hilt's HiltWorkerFactory: creates a worker through the assisted factory registered under its class
 * name; an unregistered worker is left to WorkManager's default factory (null).
 */
class ConfigWorkerFactory(private val workerFactories: Map<*, *>) : WorkerFactory() {

    /** Hilt's WorkerAssistedFactory. */
    fun interface AssistedFactory {
        fun create(context: Context, parameters: WorkerParameters): ListenableWorker
    }

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val provider = workerFactories[workerClassName] as Provider<*>? ?: return null
        return (provider.get() as AssistedFactory).create(appContext, workerParameters)
    }
}
