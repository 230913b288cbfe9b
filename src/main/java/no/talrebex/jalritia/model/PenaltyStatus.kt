package no.talrebex.jalritia.model

enum class PenaltyStatus {
    NO_PENALTIES,
    WARNING,
    SEVERE_WARNING,
    BLOCKED,
}
