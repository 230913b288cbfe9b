package app.graphql


/**
 * updateProductRenewal is non-null, unlike several other mutation results here.
 */
data class UpdateProductRenewalData(
    val updateProductRenewal: UpdateProductRenewal,
) : GraphQLOperation.OperationData {
    override fun toString(): String = "Data(updateProductRenewal=$updateProductRenewal)"
}
