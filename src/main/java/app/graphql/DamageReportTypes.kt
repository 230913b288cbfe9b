package app.graphql

data class DamageReportTypes(
    val damageReportTypes: List<IdLocalizedName?>?,
)
