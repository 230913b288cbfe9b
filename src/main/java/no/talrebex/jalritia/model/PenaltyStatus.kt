package no.talrebex.jalritia.model

enum class PenaltyStatus {
    NO_PENALTIES,
    WARNING,
    SEVERE_WARNING,
    BLOCKED,
    ;

    companion object {
        /** A missing or unrecognised remote status reads as NO_PENALTIES. */
        fun fromRemote(status: app.input.PenaltyStatus?): PenaltyStatus =
            entries.firstOrNull { it.name.equals(status?.rawValue, ignoreCase = true) } ?: NO_PENALTIES
    }
}
