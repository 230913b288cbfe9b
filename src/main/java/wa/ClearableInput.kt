package wa

/** A profile-data step whose entry the wizard can clear, as when the user skips it. */
interface ClearableInput {
	fun clearInput()
}
