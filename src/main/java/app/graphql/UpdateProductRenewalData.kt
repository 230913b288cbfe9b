/*
 * Mutation data holding the non-null updateProductRenewal result for Apollo.
 */
package app.graphql


data class UpdateProductRenewalData(
    val updateProductRenewal: UpdateProductRenewal,
) : com.apollographql.apollo3.api.Mutation.Data {
    override fun toString(): String = "Data(updateProductRenewal=$updateProductRenewal)"
}
