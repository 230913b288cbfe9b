/*
 * Builds a TripPollingWorker for the worker factory. The context and parameters come from the
 * caller. The trip repository and the notification builder's pricing helper, resources provider
 * and metadata repository are taken from providers on the component held by the DependencyFactory.
 */
package app.graphql

import android.content.Context
import androidx.work.WorkerParameters
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.pricing.PricingHelper
import no.talrebex.jalritia.workers.TripPollingWorker
import resources.ResourcesProvider
import work.ConfigWorkerFactory

/** TripPollingWorker's assisted factory: the worker's context and parameters, the rest from the component. */
class AppAssistedFactory(private val provider: DependencyFactory) : ConfigWorkerFactory.AssistedFactory {
    /**
     * Each call asks the providers again. Each cast throws ClassCastException if a provider yields
     * a different type.
     */
    override fun create(context: Context, parameters: WorkerParameters): TripPollingWorker =
        TripPollingWorker(
            context,
            parameters,
            provider.component.tripRepositoryProvider.get() as TripRepository,
            TripNotificationBuilder(
                context,
                provider.component.pricingHelperProvider.get() as PricingHelper,
                provider.component.resourcesProviderProvider.get() as ResourcesProvider,
                provider.component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository,
            ),
        )
}
