/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.pelbero.obsbot.smart.remocontract.events;

public class AllPresetPositionEvent {
}
