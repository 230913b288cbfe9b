/*
 * Wraps a platform repository and exposes it again under the name service.
 */
package app.jalritia

import app.platform.PlatformRepository

class RemoteDataSourceHolder(val remoteDataSource: PlatformRepository) {
    val service: PlatformRepository get() = remoteDataSource
}
