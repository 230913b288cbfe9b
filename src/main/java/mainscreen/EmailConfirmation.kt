/*
 * Main-screen destination for email confirmation, with an optional deep link.
 */
package mainscreen

import deeplink.DeepLink as EmailDeeplink

data class EmailConfirmation(val deeplink: EmailDeeplink?) : MainDestination()
