/*
 * Draws the active quote bar entry as centred text only, with no background. It uses the quotebar
 * config section for placement and size, and the same animation calculation as the action bar.
 */
package ru.zallanex.ktactionbarutils.client.renderer

import net.minecraft.client.gui.GuiGraphics
import ru.zallanex.ktactionbarutils.config.ConfigManager
import ru.zallanex.ktactionbarutils.core.AnimationHandler
import ru.zallanex.ktactionbarutils.core.BarManager

object QuotebarRenderer : BaseBarRenderer() {
    fun render(gui: GuiGraphics) {
        val active = BarManager.currentQuotebar ?: return
        val settings = ConfigManager.settings.quotebar
        val anim = AnimationHandler.calculate(active.startTime, active.entry.time)

        if (anim.alpha <= 0.01f) return

        // The text is capped at 70% opacity, and drawCenteredText still drops it once this scales
        // below 5/255.
        val finalAlpha = anim.alpha * 0.7f

        val (baseX, baseY) = getAnchorCoords(settings)

        gui.m_280168_().m_85836_()
        gui.m_280168_().m_252880_(baseX, baseY + anim.yOffset, 0f)

        drawCenteredText(gui, active.entry.text, settings.lenght.toFloat(), settings.height.toFloat(), finalAlpha, settings.line_interval)

        gui.m_280168_().m_85849_()
    }
}
