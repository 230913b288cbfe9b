/*
 * Command carrying an email token, with data-class equality and copying.
 */
package app.graphql

import app.command.Command

data class EmailConfirmation(
  val emailToken: String
) : Command()
