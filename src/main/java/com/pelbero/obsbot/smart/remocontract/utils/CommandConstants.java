/*
 * Holds a single UDP port constant, 9999, as a short.
 */
package com.pelbero.obsbot.smart.remocontract.utils;

public class CommandConstants {
    public static final short UDPPORT = 9999;//和摄像头联网的端口号
}
