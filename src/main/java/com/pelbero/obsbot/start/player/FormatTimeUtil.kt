/*
 * Turns a millisecond count into an HH:MM:SS string, padding each field to two digits.
 */
package com.pelbero.obsbot.start.player

class FormatTimeUtil {
    companion object {

        private fun unitFormat(i: Int): String {
            val retStr: String
            // Values 0 to 9 get a leading zero; anything else, including negative values and hours
            // of 100 or more, is written as it is.
            if (i in 0..9) {
                retStr = "0$i"
            } else {
                retStr = "" + i
            }
            return retStr
        }

        /**
         * long装换
         *
         * @param time
         * @return
         */
        fun formatLongToTimeStr(time: Int): String {
            var hour = 0
            var minute = 0
            var second = 0
            if (time <= 0) {
                return "00:00:00"
            } else {
                // Here the variable named minute holds whole seconds, and hour below holds whole
                // minutes. For example, 125000 ms gives 125 seconds and 2 minutes, formatted as
                // 00:02:05.
                minute = time / 1000
                if (minute < 60) {
                    return "00:00:" + unitFormat(minute)
                } else {
                    hour = minute / 60
                    if (hour < 60) {
                        second = minute % 60
                        minute = minute / 60
                        return "00:" + unitFormat(minute) + ":" + unitFormat(second)
                    }
                    // An hour or more: 3725000 ms gives 3725 s and 62 min, so seconds 5, minutes 2
                    // and hours 1, formatted as 01:02:05.
                    second = minute % 60
                    minute = hour % 60
                    hour = hour / 60
                    return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(
                        second
                    )
                }

            }
        }
    }
}
