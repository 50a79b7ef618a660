/*
 * Groups the actionbar and quotebar layout settings; these defaults are what gets written when the
 * settings file is first created.
 */
package ru.zallanex.ktactionbarutils.config

data class GlobalSettings(
    val actionbar: BarSettings = BarSettings(275, 40, "b", 0, -35, 2),
    val quotebar: BarSettings = BarSettings(300, 60, "b", 0, -50, 5)
)
