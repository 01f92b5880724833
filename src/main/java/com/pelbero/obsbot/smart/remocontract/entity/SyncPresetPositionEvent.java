package com.pelbero.obsbot.smart.remocontract.entity;

/**
 * Sticky event posted after the device's preset list has been parsed.
 */
public class SyncPresetPositionEvent {
}
