package app.adapter

data class SimpleId(
    val id: String,
)
