package app.adapter

import com.apollographql.apollo3.api.Adapter

/**
 * The tripResponseFields fragment adapter: TripAdapter's companion.
 */
object TripResponseFieldsAdapter : Adapter<TripResponseFields> by TripAdapter
