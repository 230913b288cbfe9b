package app.tags

/**
 * Two Hilt holders merged into one class by kind: 9 is the view-model component builder (the
 * singleton and activity-retained components), 13 the internal factory factory (the view-model keys
 * and that builder).
 */
class AreasEntity(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) {
    val appComponent: Any? get() = first
    val activityComponent: Any? get() = second
    val keySet: Any? get() = first
    val builder: Any? get() = second
}
