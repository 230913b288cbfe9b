package app.adapter

data class PartnerFields(
    val id: String,
    val alias: String?,
)
