/*
 * Holds a subscription's type name and fields, also exposed under a second property name.
 */
package app.adapter

data class CurrentSubscription(
  val __typename: String,
  val subscriptionFields: SubscriptionFields,
) {
  val accountSubscriptionFields: SubscriptionFields get() = subscriptionFields
}
