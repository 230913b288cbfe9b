package app.jalritia

/**
 * Only wraps remoteDataSource and adds no behaviour of its own.
 */
class RemoteDataSourceHolder(val remoteDataSource: PlatformRepository)
