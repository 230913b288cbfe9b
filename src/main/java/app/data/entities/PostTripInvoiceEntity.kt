/*
 * A post-trip invoice with a token and status, serialized under the name PostTripInvoice as an
 * OrderEntityBase subtype.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PostTripInvoice")
data class PostTripInvoiceEntity constructor(
    public val token: String,
    public val status: InvoiceStatusEntity
) : OrderEntityBase()
