/*
 * Empty final class with no fields, constructors or methods.
 */
package com.pelbero.obsbot.start.ui.cutview;

public final class CutViewPlaceholder {
}
