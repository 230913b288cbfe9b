package no.talrebex.jalritia.model

enum class MemberGender {
    UNKNOWN,
    MALE,
    FEMALE,
    OTHER,
}
