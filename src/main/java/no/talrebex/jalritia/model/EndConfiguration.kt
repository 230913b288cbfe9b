/*
 * Describes how a trip may end in an area group, built from the AreaTripEnd part of each remote
 * configuration.
 */
package no.talrebex.jalritia.model

import app.graphql.Configuration
import app.input.PricingRuleType as EndConfigurationType

/**
 * Represents an area group end configuration
 */
data class EndConfiguration(
  val graceSeconds: Int? = null,
  val type: EndConfigurationType,
  val schedules: List<Schedule>,
  val price: Double? = null,
  val exceptDockGroups: Boolean = true,
  val replaceFreeFloatingFee: Boolean = false
) {

  companion object {
    /**
     * Configurations without an AreaTripEnd are dropped and the rest keep their input order; every
     * field is passed, so the constructor defaults go unused here.
     */
    fun mapFrom(areaConfiguration: List<Configuration>): List<EndConfiguration> =
      areaConfiguration.mapNotNull { configuration ->
        configuration.endConfiguration?.let {
          EndConfiguration(
            it.graceSeconds, it.type, Schedule.fromRemote(it.schedules),
            it.price, it.exceptDockGroups, it.replaceFreeFloatingFee)
        }
      }
  }
}

// The names mapFrom reads the remote AreaTripEnd by.
private val Configuration.endConfiguration get() = onAreaTripEnd
private val app.graphql.PricingRule.replaceFreeFloatingFee get() = replacesFreeFloatingDockingFee
