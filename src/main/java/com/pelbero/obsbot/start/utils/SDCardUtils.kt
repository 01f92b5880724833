/*
 * Reports the free bytes on the primary external storage by reading StatFs for that directory's
 * path.
 */
package com.pelbero.obsbot.start.utils

import android.os.Environment
import android.os.StatFs

class SDCardUtils {
    companion object {
        fun getAvailSpace(): Long {
            return getAvailSpace(Environment.getExternalStorageDirectory().absolutePath)
        }

        /**
         * 返回路径所在存储的剩余空间大小
         */
        private fun getAvailSpace(path: String): Long {
            val stat = StatFs(path)
            // The Long multiply avoids Int overflow: 1,000,000 blocks of 4096 bytes is
            // 4,096,000,000, which is above Int.MAX_VALUE.
            return stat.availableBlocks.toLong() * stat.blockSize
        }
    }
}
