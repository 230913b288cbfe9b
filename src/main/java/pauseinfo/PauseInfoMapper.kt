package pauseinfo

import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel

/** The pre-pause screen's guide: its bullets in the wording of the system's kind of vehicle. */
class PauseInfoMapper(private val model: PrePauseInfoViewModel) : (Gestalt) -> List<String> {
    override fun invoke(gestalt: Gestalt): List<String> = listOf(
        Gestalt.TranslationId.PAUSE_GUIDE_INTRO_BULLET,
        Gestalt.TranslationId.PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET,
        Gestalt.TranslationId.PAUSE_GUIDE_TIME_LIMIT_BULLET,
    ).map { gestalt.form(model.resourcesProvider, it) }
}
