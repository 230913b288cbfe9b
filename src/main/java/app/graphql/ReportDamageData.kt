package app.graphql

data class ReportDamageData(
    val reportDamage: Boolean?,
)
