package network

import android.app.Application
import app.datastore.ApolloJsonScalarAdapter
import app.graphql.AppComponent
import application.AppModule
import dagger.hilt.android.internal.managers.ComponentSupplier
import storage.StorageModule

/**
 * The network module of the singleton component (the JSON scalar adapter), merged with Hilt's
 * component supplier: kind 6 builds the application's component.
 */
class NetworkModule(@JvmField val kind: Int, @JvmField val captured: Any?) : ComponentSupplier {
    @JvmField
    val jsonScalarAdapter = ApolloJsonScalarAdapter()

    override fun get(): Any = when (kind) {
        6 -> AppComponent(AppModule(captured as Application), NetworkModule(0, null), StorageModule())
        else -> throw AssertionError(kind)
    }
}
