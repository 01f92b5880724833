/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelbero.obsbot.start.biz.wifi;

public final class WifiConstants {
}
