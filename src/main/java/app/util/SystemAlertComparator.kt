package app.util

import no.talrebex.jalritia.model.SystemAlert

/** Newest incident first. */
val systemAlertComparator: Comparator<SystemAlert> = compareByDescending { it.incidentStartTime }
