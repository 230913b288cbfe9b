package callback

import android.view.View

/**
 * The click listener that a binding sets on a view: it hands the click to [owner] with
 * [sourceId]. [kind] is 0, the click, in every binding.
 */
class ClickCallbackListener(
    private val owner: ClickCallbackOwner,
    private val sourceId: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onClick(sourceId)
    }
}
