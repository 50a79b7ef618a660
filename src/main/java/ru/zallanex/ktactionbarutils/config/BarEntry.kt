/*
 * One configured bar: its lookup id, display text and time; every field has a default, so Kotlin
 * also generates a no-argument constructor.
 */
package ru.zallanex.ktactionbarutils.config

data class BarEntry(
    val id: String = "1",
    val text: String = "Default Text",
    val time: Long = 3000L,
)
