/*
 * Holds one alert update's creation time and text, both nullable and null by default.
 */
package no.talrebex.jalritia.model

import time.Timestamp

data class AlertUpdate(
    val createdAt: Timestamp? = null,
    val description: String? = null,
)
