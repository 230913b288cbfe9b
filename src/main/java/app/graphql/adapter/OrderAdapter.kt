package app.graphql.adapter

import app.graphql.Order
import com.apollographql.apollo3.api.Adapter

/**
 * Reads an Order member of a union: TypenameFragmentReaderAdapter's companion.
 */
object OrderAdapter : Adapter<Order> by TypenameFragmentReaderAdapter
