/*
 * Holds a JSON scalar value as a map from string keys to non-null values.
 */
package no.talrebex.jalritia.model

class ApolloJsonScalar(val map: Map<String, Any>)
