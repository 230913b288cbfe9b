/*
 * Lists the states a stored subscription can take: pending, activated, disabled or unknown.
 */
package app.data.entities

enum class SubscriptionStatusEntity {
    PENDING,
    ACTIVATED,
    DISABLED,
    UNKNOWN,
}
