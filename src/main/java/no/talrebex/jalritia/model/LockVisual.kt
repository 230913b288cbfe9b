/*
 * Lists kinds of lock visual; UNKNOWN is its single constant.
 */
package no.talrebex.jalritia.model

enum class LockVisual {
    UNKNOWN,
}
