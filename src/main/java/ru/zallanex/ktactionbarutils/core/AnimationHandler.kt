/*
 * Maps the time since a start timestamp to an opacity and a vertical offset: a 500 ms eased
 * fade-in that rises 15 units, a full-opacity hold for displayTime, then a mirrored 500 ms
 * fade-out, with isFinished marking the same end point.
 */
package ru.zallanex.ktactionbarutils.core

object AnimationHandler {
    private const val ANIM_DURATION = 500L
    
    fun calculate(startTime: Long, displayTime: Long): AnimState {
        val elapsed = System.currentTimeMillis() - startTime
        val totalTime = ANIM_DURATION + displayTime + ANIM_DURATION

        return when {
            // Entrance Animation
            elapsed < ANIM_DURATION -> {
                val progress = elapsed.toFloat() / ANIM_DURATION
                val ease = easeOutCubic(progress)
                // At elapsed 250, progress 0.5 eases to 0.875, giving yOffset 1.875.
                AnimState(alpha = ease, yOffset = (1f - ease) * 15f)
            }
            // Display
            elapsed < ANIM_DURATION + displayTime -> {
                AnimState(alpha = 1f, yOffset = 0f)
            }
            // Exit Animation
            elapsed < totalTime -> {
                val exitElapsed = elapsed - ANIM_DURATION - displayTime
                val progress = exitElapsed.toFloat() / ANIM_DURATION
                // Easing the remaining fraction mirrors the entrance, so alpha falls from 1 to 0
                // and the offset grows back toward 15.
                val ease = easeOutCubic(1f - progress)
                AnimState(alpha = ease, yOffset = (1f - ease) * 15f)
            }
            else -> AnimState(alpha = 0f, yOffset = 15f)
        }
    }

    fun isFinished(startTime: Long, displayTime: Long): Boolean {
        return System.currentTimeMillis() - startTime >= (2 * ANIM_DURATION) + displayTime
    }

    private fun easeOutCubic(x: Float): Float = 1f - Math.pow(1.0 - x, 3.0).toFloat()

    data class AnimState(val alpha: Float, val yOffset: Float)
}
