package app.graphql

import com.apollographql.apollo3.api.Mutation

data class ConfirmEmailData(
    val confirmEmail: EmailConfirmation2,
) : Mutation.Data
