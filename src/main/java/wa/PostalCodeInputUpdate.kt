package wa

/**
 * The flags are private and read through the overrides, but still take part in the generated
 * equals and copy.
 */
data class PostalCodeInputUpdate( private val isValid: Boolean, private val isChanged: Boolean, val postalCode: String ) : ProfileDataItemState() {
	override fun isValid() = isValid
	override fun isChanged() = isChanged
}
