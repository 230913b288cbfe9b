/*
 * Holds one alert update: id and creation time required, title and description nullable.
 */
package app.adapter

data class Update(
    val id: String,
    val createdAt: java.util.Date,
    val title: String?,
    val description: String?
)
