package app.command

/** What a deep link asks the app to show: the map, a station, a voucher or an email confirmation. */
abstract class Command
