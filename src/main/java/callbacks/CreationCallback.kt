package callbacks

/** Hilt's view-model creation callback: gets the assisted factory, returns the view model. */
typealias CreationCallback = (Any?) -> Any?
