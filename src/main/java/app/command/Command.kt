package app.command

/** A command the app is asked to carry out, such as one a link names (a station, an email confirmation). */
abstract class Command
