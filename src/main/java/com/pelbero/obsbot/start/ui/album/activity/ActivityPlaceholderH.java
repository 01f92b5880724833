/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelbero.obsbot.start.ui.album.activity;

public final class ActivityPlaceholderH {
}
