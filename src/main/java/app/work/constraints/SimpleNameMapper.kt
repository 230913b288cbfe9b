package app.work.constraints

import app.work.constraints.controllers.ConstraintController

/** Maps a [ConstraintController] to its simple class name. */
internal object SimpleNameMapper : (ConstraintController) -> String {
    /**
     * Uses the runtime class, so a subclass reports its own simple name.
     */
    override fun invoke(controller: ConstraintController): String =
        controller.javaClass.simpleName
}
