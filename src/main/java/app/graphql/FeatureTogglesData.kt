/*
 * Query data wrapping the featureToggles field, which may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class FeatureTogglesData(
    val featureToggles: FeatureToggles?,
) : Query.Data
