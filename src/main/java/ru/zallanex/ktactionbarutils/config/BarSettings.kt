/*
 * Layout values for one bar type: size, anchor, offset and line interval, read from the settings
 * JSON.
 */
package ru.zallanex.ktactionbarutils.config

data class BarSettings(
    val lenght: Int,
    val height: Int,
    val anchor: String,
    val x: Int,
    val y: Int,
    val line_interval: Int
)
