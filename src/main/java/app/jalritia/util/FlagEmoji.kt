/*
 * Maps Latin letters to Unicode regional indicator symbols, so the two letters of a country code
 * can be turned into a flag emoji by concatenating their results; each symbol is built once from
 * its code point when the object is first used.
 */
package app.jalritia.util

// Regional indicator symbols; two of them together form a country flag emoji.
object FlagEmoji {
    /**
     * Code points run consecutively from 0x1F1E6 for A to 0x1F1FF for Z, one per letter.
     */
    val flagA = codePointToString(0x1F1E6)
    val flagB = codePointToString(0x1F1E7)
    val flagC = codePointToString(0x1F1E8)
    val flagD = codePointToString(0x1F1E9)
    val flagE = codePointToString(0x1F1EA)
    val flagF = codePointToString(0x1F1EB)
    val flagG = codePointToString(0x1F1EC)
    val flagH = codePointToString(0x1F1ED)
    val flagI = codePointToString(0x1F1EE)
    val flagJ = codePointToString(0x1F1EF)
    val flagK = codePointToString(0x1F1F0)
    val flagL = codePointToString(0x1F1F1)
    val flagM = codePointToString(0x1F1F2)
    val flagN = codePointToString(0x1F1F3)
    val flagO = codePointToString(0x1F1F4)
    val flagP = codePointToString(0x1F1F5)
    val flagQ = codePointToString(0x1F1F6)
    val flagR = codePointToString(0x1F1F7)
    val flagS = codePointToString(0x1F1F8)
    val flagT = codePointToString(0x1F1F9)
    val flagU = codePointToString(0x1F1FA)
    val flagV = codePointToString(0x1F1FB)
    val flagW = codePointToString(0x1F1FC)
    val flagX = codePointToString(0x1F1FD)
    val flagY = codePointToString(0x1F1FE)
    val flagZ = codePointToString(0x1F1FF)

    fun letterToFlag(letter: Char): String {
        // Lowercase input works through uppercaseChar; anything outside A to Z after uppercasing,
        // such as a digit, yields an empty string.
        return when (letter.uppercaseChar()) {
            'A' -> flagA
            'B' -> flagB
            'C' -> flagC
            'D' -> flagD
            'E' -> flagE
            'F' -> flagF
            'G' -> flagG
            'H' -> flagH
            'I' -> flagI
            'J' -> flagJ
            'K' -> flagK
            'L' -> flagL
            'M' -> flagM
            'N' -> flagN
            'O' -> flagO
            'P' -> flagP
            'Q' -> flagQ
            'R' -> flagR
            'S' -> flagS
            'T' -> flagT
            'U' -> flagU
            'V' -> flagV
            'W' -> flagW
            'X' -> flagX
            'Y' -> flagY
            'Z' -> flagZ
            else -> ""
        }
    }

    fun codePointToString(codePoint: Int): String {
        // These code points are above 0xFFFF, so toChars returns a surrogate pair and each
        // resulting string has length 2.
        return String(Character.toChars(codePoint))
    }
}
