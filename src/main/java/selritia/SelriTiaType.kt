/*
 * Two kinds of selriTia; any type text besides "NORMAL" becomes FOOTBALL.
 */
package selritia

enum class SelriTiaType {
    NORMAL,
    FOOTBALL
}
