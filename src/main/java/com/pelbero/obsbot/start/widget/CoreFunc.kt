/*
 * Helpers that test strings for emoji. Each returns false for null or empty input, because
 * TextUtils.isEmpty treats both as empty.
 */
package com.pelbero.obsbot.start.widget

import android.text.TextUtils

import java.util.regex.Pattern

import kotlin.text.Regex

object CoreFunc {

    /**
     * 检测是否有emoji表情（代理对字符）
     */
    fun containsEmoji(input: String?): Boolean {
        if (TextUtils.isEmpty(input)) {
            return false
        }
        // Matches a high surrogate followed by a low surrogate, so it is true for any code point
        // above U+FFFF, emoji or not; find() stops at the first such pair.
        val pattern = Pattern
                .compile("[\\uD800-\\uDBFF][\\uDC00-\\uDFFF]")
        val m = pattern.matcher(input)
        return m.find()
    }

    /**
     * 检测字符串是否匹配Emoji符号范围
     * @return 匹配返回true 否则false
     */
    fun isEmoji(input: String?): Boolean {
        if (TextUtils.isEmpty(input)) {
            return false
        }
        // matches() must cover the whole string, and '.' does not match line terminators by
        // default, so input containing a newline returns false even when it holds a listed symbol.
        val pattern =
            Regex(".*(" + "[\\x{1F600}-\\x{1F64F}]|[\\x{2702}-\\x{27B0}]|[\\x{1F680}-\\x{1F6FF}]|[\\x{1F1E6}-\\x{1F1FF}]|[\\x{1F900}-\\x{1F9FF}]|[\\x{1F300}-\\x{1F5FF}]|" +
                    "[\\x{1F680}-\\x{1F6FF}]|[\\x{2600}-\\x{26FF}]|[\\x{1F30D}-\\x{1F567}]" + ").*")

        return pattern.matches(input!!)

    }


    // 判断是否包含emoji表情字符（代理对字符）
    fun isEmoji2(input: String?): Boolean {
        if (TextUtils.isEmpty(input)) {
            return false
        }
        // Same surrogate-pair test as containsEmoji, but run through a whole-string match, so the
        // same newline limit applies.
        val pattern = Regex(".*" + "[\\uD800-\\uDBFF][\\uDC00-\\uDFFF]" + ".*")
        return pattern.matches(input!!)
    }
}
