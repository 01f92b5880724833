package com.pelbero.obsbot.database.config

/**
 * Only all-digit strings parse; a sign, blank or other text gives 0, and a digit run beyond Int
 * range throws NumberFormatException.
 */
fun String.trans2Int(): Int {
    val s = this
    return if (s.matches("\\d+".toRegex())) Integer.parseInt(s) else 0
}
