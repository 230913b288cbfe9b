package app.map

/**
 * An alert the map shows above its content, with the action it offers.
 */
abstract class MapAlert
