package p.haeg.mediation

import android.content.ContentValues

/**
 * One query on the SDK's database: the table, the columns to match with their values, the row to
 * write, and the order and limit of a read. A column named twice bounds a range (first >=, second <=).
 */
class DbQuery(
    val table: String,
    val selection: Array<String>? = null,
    val selectionArgs: Array<String?>? = null,
    val contentValues: ContentValues? = null,
    val operator: Operator = Operator.EQUAL,
    val order: Order? = null,
    val orderBy: String? = null,
    val oldestDay: Long? = null,
    val limit: Int? = null,
) {
    enum class Operator(val sql: String) { EQUAL("="), NOT_EQUAL("!=") }

    enum class Order(val sql: String) { ASCENDING("ASC"), DESCENDING("DESC") }

    /** The WHERE clause, or null when nothing is selected. */
    fun whereClause(): String? {
        val columns = selection ?: return null
        if (columns.isEmpty()) return null
        val seen = mutableSetOf<String>()
        return columns.joinToString(" AND ") { column ->
            if (seen.add(column)) {
                if (columns.count { it == column } > 1) "$column >= ?" else "$column ${operator.sql} ?"
            } else {
                "$column <= ?"
            }
        }
    }

    fun orderClause(): String? = orderBy?.let { "$it ${(order ?: Order.ASCENDING).sql}" }
}
