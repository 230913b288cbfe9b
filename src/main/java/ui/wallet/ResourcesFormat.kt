package ui.wallet

import resources.ResourcesProvider

/** The string [id] with [args] put in, as the top-up screen's helpers ask for it. */
internal fun ResourcesProvider.format(args: Array<out Any?>, id: Int): String = getString(args, id)
