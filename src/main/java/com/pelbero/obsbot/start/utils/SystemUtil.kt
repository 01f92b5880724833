/*
 * Reports device RAM, storage and model figures as raw numbers or display strings. Storage figures
 * come from StatFs on the data or external storage directory. RAM comes from ActivityManager or
 * from the first line of /proc/meminfo, and the model name comes from system properties read
 * through reflection. Every method keeps no state and re-reads the system on each call; the
 * /proc/meminfo readers keep a zero total when the read throws the exception they catch.
 */
package com.pelbero.obsbot.start.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class SystemUtil {
    companion object {
        //获取指定路径的可用空间
        private fun getAvailSpace(path: String): Long {
            // StatFs reports the filesystem that holds the given path, so the data and external
            // storage directories can give different figures.
            val statFs = StatFs(path)
            // Converting the block count to Long before multiplying makes the byte count a Long
            // product, so large volumes do not overflow Int.
            return statFs.availableBlocks.toLong() * statFs.blockSize
        }

        //获取外部存储路径的可用空间
        fun getAvailSpace(): Long {
            return getAvailSpace(Environment.getExternalStorageDirectory().absolutePath)
        }


        private fun getMemoryAvaliSpace(context: Context): String {
            var memoryPath = Environment.getDataDirectory().absolutePath
            // formatFileSize turns the byte count into a localized human-readable size with a
            // unit, for example a value in GB.
            var availSpace = Formatter.formatFileSize(context, getAvailSpace(memoryPath))
            Log.d("内存测试===", "memoryAvaliSpace =" + availSpace + "   ,path = " + memoryPath)
            return availSpace
        }

        fun getSDAvaliSpace(context: Context): String {
            var sdPath = Environment.getExternalStorageDirectory().absolutePath
            var availSpace = Formatter.formatFileSize(context, getAvailSpace(sdPath))
            Log.d(
                "内存测试===",
                "sdAvaliSpace =" + availSpace + "   ,sdPath = " + sdPath + "    ,  availSpace =" + getAvailSpace(
                    sdPath
                )
            )
            return availSpace
        }

        //获取可用内存
        fun getAvailMemory(context: Context): String {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            // getMemoryInfo fills mi in place; availMem is then the system-wide available RAM in
            // bytes.
            am.getMemoryInfo(mi)
            return Formatter.formatFileSize(context, mi.availMem)
        }

        fun getMemorySize(context: Context): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // memoryClass is the per-application heap limit in megabytes, not the device's total
            // RAM.
            return am.memoryClass
        }

        fun getMemoryInfo(): Long {
            val stat = StatFs(Environment.getDataDirectory().path)
            val blockSize = stat.blockSize.toLong()
            val totalBlocks = stat.blockCount.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            // Total bytes divided twice by 1024 gives megabytes; for example, 2,000,000 blocks of
            // 4096 bytes give 7812 MB.
            return totalBlocks * blockSize / 1024 / 1024
        }



        /**
         * 获取内存总内存
         *
         * @param context
         * @return
         */
        fun getTotalMemory(context: Context?): Long {
            var totalMemorySize: Long = 0
            //系统内存信息文件
            val path = "/proc/meminfo"
            var line: String
            try {
                val fileReader = FileReader(path)
                val br = BufferedReader(fileReader, 8192)
                // The first line of /proc/meminfo has the form "MemTotal: N kB", so after
                // whitespace splitting array[1] is the total in kilobytes.
                line = br.readLine()
                val array: Array<String> =
                    line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                for (i in array.indices) {
                    Log.i(line, array[i] + "\t")
                }
                // kB × 1024 gives bytes, and the return below divides by 1024 twice, so the result
                // is in megabytes.
                totalMemorySize = Integer.valueOf(array[1]).toLong() * 1024
                //获得系统总内存，单位是KB
                br.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return totalMemorySize / 1024 / 1024
        }

        /**
         * 获取内存总内存
         *
         * @param context
         * @return
         */
        fun getTotalMemoryString(context: Context?): String {
            var totalMemorySize: Long = 0
            //系统内存信息文件
            val path = "/proc/meminfo"
            var line: String
            try {
                val fileReader = FileReader(path)
                val br = BufferedReader(fileReader, 8192)
                line = br.readLine()
                val array: Array<String> =
                    line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                for (i in array.indices) {
                    Log.i(line, array[i] + "\t")
                }
                totalMemorySize = Integer.valueOf(array[1]).toLong() * 1024
                //获得系统总内存，单位是KB
                br.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Unlike getTotalMemory, this formats the byte total for display; if the read throws
            // IOException, it formats 0.
            return Formatter.formatFileSize(context, totalMemorySize)
        }

        /**
         * [获取内存]
         */
        fun getTotalRam(): String {
            var path: String = "/proc/meminfo"
            var firstLine: String? = null
            var totalRam = 0
            try {
                var fileReader = FileReader(path)
                var br = BufferedReader(fileReader, 4096)
                // This takes the MemTotal kilobyte figure from the first line as text; if reading
                // or splitting throws, firstLine stays null and the result is "0GB".
                firstLine = br.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
                br.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (firstLine != null) {
                // kB / 1024² gives GB, rounded up. For example, 5,800,000 kB / 1,048,576 ≈ 5.53,
                // which gives 6GB.
                totalRam =
                    Math.ceil((firstLine.toFloat() / (1024 * 1024)).toDouble()).toInt()
            }
            return "$totalRam" + "GB"
        }

        /**
         * [获取存储总容量]
         */
        fun getTotalRom(): String {
            var path: File = Environment.getDataDirectory()
            var stat: StatFs = StatFs(path.path)
            var blockSizeLong: Long = stat.blockSizeLong
            var blockCountLong: Long = stat.blockCountLong
            // This is the raw capacity of the data partition in bytes, which is usually below the
            // marketed size.
            var totalRoom: Long = blockSizeLong * blockCountLong

            // 假定有 2 + 4 + 8 + 16 + 32 + 64 + 128 + 256 + 512 + 1024 + 2048 GB版本
            var ROM_LEVELS: LongArray = longArrayOf(
                2 * 1024 * 1024 * 1024L,
                4 * 1024 * 1024 * 1024L, 8 * 1024 * 1024 * 1024L,
                16 * 1024 * 1024 * 1024L, 32 * 1024 * 1024 * 1024L,
                64 * 1024 * 1024 * 1024L, 128 * 1024 * 1024 * 1024L,
                256 * 1024 * 1024 * 1024L, 512 * 1024 * 1024 * 1024L,
                1024 * 1024 * 1024 * 1024L, 2048L * 1024 * 1024 * 1024
            )

            var ROM_LEVELS_TEXT: Array<String> = arrayOf(
                "2GB", "4GB", "8GB",
                "16GB", "32GB", "64GB",
                "128GB", "256GB",
                "512GB", "1024GB",
                "2048GB"
            )

            var index: Int = 0

            // The loop advances past every level smaller than totalRoom and stops at the first
            // level at least as large. For example, 119 GB stops at index 6, which gives "128GB".
            while (index < ROM_LEVELS.size && totalRoom > ROM_LEVELS[index]) {
                if (index == ROM_LEVELS.size) {
                    index -= 1; break
                }
                index += 1
            }

            return ROM_LEVELS_TEXT[index]
        }

        /**
         * 获取小米机型名称。
         */
        fun getXiaoMiModel(): String {
            var deviceName = ""
            try {
                // 通过反射读取系统属性获取机型名称
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                // SystemProperties.get(String) is not part of the public SDK, so it is looked up
                // by reflection and invoked statically with a null receiver.
                val getMethod = systemPropertiesClass.getDeclaredMethod("get", String::class.java)
                getMethod.setAccessible(true)
                deviceName = getMethod.invoke(null, "ro.product.vendor.marketname") as String
                if (TextUtils.isEmpty(deviceName)) {
                    // An unset property comes back as an empty string, so the non-vendor market
                    // name property is tried next.
                    deviceName = getMethod.invoke(null, "ro.product.marketname") as String
                }
                Log.d("WorkPhoneCheck", "deviceName: $deviceName")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            if (TextUtils.isEmpty(deviceName)) {
                // Build.MODEL is the final fallback when neither property yields a name.
                deviceName = Build.MODEL
            }
            return deviceName
        }


    }

    private fun getCpuCoreCount(): Int {
        // This returns the number of processors currently available to the VM, which may be fewer
        // than the physical cores.
        return Runtime.getRuntime().availableProcessors()
    }


}
