package wa

/**
 * What one step of the profile-data wizard reports: whether its entry is valid and whether it
 * differs from the stored user. An entry counts as answered when it is both.
 */
abstract class ProfileDataItemState {
	abstract fun isValid(): Boolean
	abstract fun isChanged(): Boolean
	fun isChecked() = isValid()
	fun isAnswered() = isValid() && isChanged()
}
