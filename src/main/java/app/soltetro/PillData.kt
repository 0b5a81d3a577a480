/*
 * Holds one pill's kind, label, key and trending flag.
 */
package app.soltetro

class PillData(
    val pillType : PillType,
    val title : String,
    val key : String,
    val trending : Boolean
)
