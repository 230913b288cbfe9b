package app.graphql

import D4.A_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import app.graphql.adapter.AreasAdapter

class AreasQuery : F_2 {
    override fun e() = "Areas"
    override fun b() = "89aa2eb0a143eb6a8f4210816478d3f74b0d011428b5ed2253910351674951b6"
    /**
     * Only AreaTripEnd configurations get fields. Other configuration types come back with
     * __typename alone.
     */
    override fun c() = "query Areas { " +
        "areas { id fillColour strokeColour polygon { lat lng } " +
        "configurations { __typename " +
        "... on AreaTripEnd { type price graceSeconds exceptDockGroups replacesFreeFloatingDockingFee schedules { __typename ...timeSchedule } } } } " +
        "}  " +
        "fragment timeSchedule on TimeSchedule { startTime endTime allHours startDate endDate daysOfWeek }"

    override fun a(): A_2 = c_2.b(AreasAdapter, false)

    override fun d(writer: e_2, customScalarAdapters: m_2) {
        // The query takes no variables.
    }

    // All instances are equal, since the query has no variables.
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == AreasQuery::class.java

    /**
     * Derived from the class, so it agrees with equals: every instance has the same hash.
     */
    override fun hashCode(): Int = AreasQuery::class.hashCode()
}
