package app.input.adapter

import app.input.UserVehicleState
import com.apollographql.apollo3.api.Adapter

/**
 * The UserVehicleState enum adapter, the one SponsorAdapter holds.
 */
object UserVehicleStateAdapter : Adapter<UserVehicleState> by SponsorAdapter.userVehicleStateAdapter
