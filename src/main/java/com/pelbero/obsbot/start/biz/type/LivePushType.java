/*
 * Declares an empty class with no fields or methods.
 */
package com.pelbero.obsbot.start.biz.type;

public class LivePushType {
}
