/*
 * Holds at most one playing actionbar and one playing quotebar, each started by finding a config
 * entry by id and stamping it with the current time; tick clears a slot once AnimationHandler
 * reports that its animation has finished.
 */
package ru.zallanex.ktactionbarutils.core

import ru.zallanex.ktactionbarutils.config.BarEntry
import ru.zallanex.ktactionbarutils.config.ConfigManager

object BarManager {
    var currentActionbar: ActiveBar? = null
    var currentQuotebar: ActiveBar? = null

    class ActiveBar(val entry: BarEntry, val startTime: Long)

    fun playActionbar(id: String) {
        val entry = ConfigManager.actionbars.find { it.id == id }
        if (entry != null) {
            // Replaces any bar already playing and restarts its animation, while an unknown id
            // leaves the current bar untouched.
            currentActionbar = ActiveBar(entry, System.currentTimeMillis())
        }
    }

    fun playQuotebar(id: String) {
        val entry = ConfigManager.quotebars.find { it.id == id }
        if (entry != null) {
            currentQuotebar = ActiveBar(entry, System.currentTimeMillis())
        }
    }

    fun tick() {
        // Copying the var to a local lets the null check smart-cast it.
        val actionbar = currentActionbar
        if (actionbar != null) {
            if (AnimationHandler.isFinished(actionbar.startTime, actionbar.entry.time)) {
                currentActionbar = null
            }
        }
        val quotebar = currentQuotebar
        if (quotebar != null) {
            if (AnimationHandler.isFinished(quotebar.startTime, quotebar.entry.time)) {
                currentQuotebar = null
            }
        }
    }
}
