package app.graphql

import com.apollographql.apollo3.api.Mutation
import graphql.ApplyDiscountCodeResponse

/**
 * Data of ApplyDiscountCodeMutation.
 */
data class ApplyDiscountCodeData(
    val applyDiscountCode: ApplyDiscountCodeResponse,
) : Mutation.Data
