/*
 * Keeps the live activities in a lock-guarded list without duplicates, so closeAllActivity can
 * finish each unfinished one and empty the list.
 */
package com.pelbero.obsbot.base

import android.app.Activity

/**
 * The activities that are alive, in creation order (BaseApplication keeps it in step).
 */
object ActivityController {

    private val activities = mutableListOf<Activity>()

    @Synchronized
    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    @Synchronized
    fun closeAllActivity() {
        // Loops over a copy, so a removeActivity call made while the loop runs cannot disturb it.
        for (activity in activities.toList()) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
    }
}
