package deactivation

/** Why the account notice is shown: the user asked for deletion, or renting is suspended. */
enum class DeactivationType { DEACTIVATION, SUSPENSION }
