/*
 * Holds a tag name paired with an optional string value that may be null.
 */
package app.tags

class TagPair(val tag: String, val value: String?)
