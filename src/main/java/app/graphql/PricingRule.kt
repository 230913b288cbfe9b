/*
 * One pricing rule: only price may be null, and schedules hold its operating hours.
 */
package app.graphql

import app.input.PricingRuleType

data class PricingRule(
    val type: PricingRuleType,
    val price: Double?,
    val graceSeconds: Int,
    val exceptDockGroups: Boolean,
    val replacesFreeFloatingDockingFee: Boolean,
    val schedules: List<OperatingHours>,
)
