/*
 * Handles small pieces of device status data: it filters a tip list, pulls a file name out of a
 * zero-padded byte packet, and turns an integer exposure value into a fractional base-2 step.
 * defaultName and needKeepStatus are shared state that these methods write or read.
 */
package com.pelbero.obsbot.smart.remocontract.status

import com.pelbero.obsbot.smart.remocontract.entity.DeviceTipBean
import java.io.ByteArrayOutputStream
import kotlin.math.pow

object DefaultPacketManager {

    private fun isPowerOfTwo(number: Int): Boolean {
        // n and (n - 1) clears the lowest set bit, so the result is zero only when a single bit
        // was set: 8 and 7 gives 0, while 6 and 5 gives 4.
        if (number and number - 1 == 0 && number != 0) {
            return true
        }
        return false
    }

    var defaultName = ""
    var needKeepStatus = false

    /**
     * 清空列表，需要保持状态时只保留 categoryId 为 19 的第一项
     */
    fun dealNewTipBeanList(deviceTipBeanList: ArrayList<DeviceTipBean>?) {
        if (deviceTipBeanList == null) {
            return
        }
        var downLoadStatus: DeviceTipBean? = null
        for (bean in deviceTipBeanList) {
            if (bean.categoryId == 19) {
                downLoadStatus = bean
                break
            }
        }
        deviceTipBeanList.clear()
        // The first bean with categoryId 19 survives the clear only when needKeepStatus is true;
        // all other beans are dropped.
        if (downLoadStatus != null && needKeepStatus) {
            deviceTipBeanList.add(downLoadStatus)
        }
    }

    fun getFileName(packetData: ByteArray?): String? {
        // Packets of four bytes or fewer return null and leave defaultName unchanged.
        if (packetData != null && packetData.size > 4) {
            val builder = ByteArrayOutputStream()
            for (dataByte in packetData) {
                val char = dataByte.toInt().toChar()
                //去掉 0
                if (char.toInt() != 0) {
                    builder.write(dataByte.toInt())
                }
            }
            var fileName = builder.toString("UTF-8")
            // Only the text after the last slash is kept, so "dir/sub/file.bin" gives "file.bin",
            // which is also saved in defaultName.
            val index = fileName.lastIndexOf("/")
            if (index != -1) {
                fileName = fileName.substring(index + 1)
            }
            defaultName = fileName
            return defaultName
        }
        return null
    }


    fun getFloatAngle(exposureBias: Int): Double {
        val powerOfTwo = isPowerOfTwo(exposureBias);
        var bias = 0.0
        if (exposureBias == 0)
            return 0.0
        else if (exposureBias == 1)
            return 0.5
        var count = 0
        var num = exposureBias

        // For inputs of 2 or more the loop halves num until it drops below 2, so count ends as
        // floor(log2 n). A non-power then adds its position between 2^count and 2^(count+1): 6
        // halves to 3 and then 1, giving count 2 and a result of 2 + (6 - 4) / (8 - 4) = 2.5,
        // while 8 gives exactly 3.
        do {
            when (num % 2) {
                0 -> {
                    count++
                    bias = count.toDouble()
                    num /= 2
                }
                1 -> {
                    count++
                    bias = count.toDouble()
                    num /= 2
                }
            }
        } while (num >= 2)
        if (!powerOfTwo) {
            bias += (exposureBias - 2.0.pow(count)) / (2.0.pow(count + 1) - 2.0.pow(count))
        }
        return bias
    }

}
