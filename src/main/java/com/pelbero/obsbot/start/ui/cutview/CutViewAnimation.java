/*
 * Declares an empty class with no members in this package.
 */
package com.pelbero.obsbot.start.ui.cutview;

public class CutViewAnimation {
}
