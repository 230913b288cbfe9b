package app.graphql

import com.apollographql.apollo3.api.Query
import graphql.SystemMetadata

/** Data of SystemMetadataUpdate: the system's opening state, null for an unknown system. */
data class SystemMetadataUpdateData(
    val system: SystemMetadata?,
) : Query.Data
