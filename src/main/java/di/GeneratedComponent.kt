package di

/** Hilt's GeneratedComponentManager, as the messaging service names it. */
typealias GeneratedComponent = dagger.hilt.internal.GeneratedComponentManager<Any>
