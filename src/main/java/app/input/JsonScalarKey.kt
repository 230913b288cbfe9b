package app.input

import com.apollographql.apollo3.api.CustomScalarType

/** The schema's JSON scalar, read as ApolloJsonScalar through the adapter the client registers for it. */
val JsonScalarKey = CustomScalarType("JSON", "no.talrebex.jalritia.model.ApolloJsonScalar")
