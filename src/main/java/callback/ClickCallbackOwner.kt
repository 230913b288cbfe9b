package callback

/**
 * A binding that handles the clicks of its views, each told by the source id its listener was
 * made with.
 */
interface ClickCallbackOwner {
    fun onClick(sourceId: Int)
}
