/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.pelbero.obsbot.start.utils

class LocationUtilsKt
