/*
 * EditText extensions that each install a single InputFilter, replacing any filters already set.
 * The filter rebuilds the text as it would read after the edit, then returns an empty string to
 * reject the edit or null to keep it.
 */
package com.pelbero.obsbot.start.widget

import android.text.InputFilter
import android.widget.EditText
import com.pelbero.obsbot.res.R
import toast.ToastUtils

fun EditText.setEditTextInhibitInputSpeChat(encodeOpen: Boolean?) {
    // The regex matches when the text contains ASCII or full-width punctuation, whitespace or a
    // backslash.
    val regex = Regex(".*[`~!@#\$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s\\\\]+.*")
    filters = arrayOf(
        InputFilter { source, start, end, dest, dstart, dend ->
            val textValue = StringBuilder().append(dest?.subSequence(0, dstart))
                .append(source?.subSequence(start, end)).append(dest?.subSequence(dend, dest.length))
            if (regex.matches(textValue.toString())) {
                // The toast appears only when encodeOpen is true; false and null reject silently.
                if (encodeOpen == true) {
                    ToastUtils.showToast(R.string.srt_input_password_tip)
                }
                return@InputFilter ""
            }
            return@InputFilter null
        }
    )
}

/**
 * pattern must match the whole resulting text, not just the typed part.
 */
fun EditText.setNumericInputFilter(pattern: String) {
    val regex = Regex(pattern)
    filters = arrayOf(
        InputFilter { source, start, end, dest, dstart, dend ->
            val textValue = StringBuilder().append(dest?.subSequence(0, dstart))
                .append(source?.subSequence(start, end)).append(dest?.subSequence(dend, dest.length))
            // Deletions are checked as well. If the pattern does not accept an empty string, the
            // user cannot clear the field.
            if (regex.matches(textValue.toString()).not()) {
                return@InputFilter ""
            }
            return@InputFilter null
        }
    )
}
