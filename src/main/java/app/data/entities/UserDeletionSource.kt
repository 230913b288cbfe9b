/*
 * Names the source of a user deletion: the user, an administrator, or unknown.
 */
package app.data.entities

enum class UserDeletionSource {
    USER,
    ADMINISTRATOR,
    UNKNOWN,
}
