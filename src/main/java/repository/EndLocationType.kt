package repository

/**
 * Where a trip end is requested, at a station or free floating; an end at a station may be excepted
 * from the illegal docking fee.
 */
enum class EndLocationType { Station, FreeFloating }
