/*
 * Declares an empty class with no fields or methods; its instances carry no data beyond their
 * type.
 */
package com.pelbero.obsbot.start.entity;

public class ShowPresetEvent {
}
