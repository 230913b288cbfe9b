package no.talrebex.jalritia.model

enum class MemberGender {
    MALE,
    FEMALE,
    OTHER,
    UNKNOWN,
    ;

    companion object {
        /** A missing or unrecognised remote gender reads as UNKNOWN. */
        fun fromRemote(gender: app.input.Gender?): MemberGender =
            entries.firstOrNull { it.name.equals(gender?.rawValue, ignoreCase = true) } ?: UNKNOWN
    }
}
