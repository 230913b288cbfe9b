package app.adapter

/**
 * The fragment paginationInfoFields on Paginated: paginationInfo { hasNextPage }.
 */
data class PaginationInfoFields(
    val paginationInfo: PaginationInfo,
) {
    data class PaginationInfo(
        val hasNextPage: Boolean,
    )
}
