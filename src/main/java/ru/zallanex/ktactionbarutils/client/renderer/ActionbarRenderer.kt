/*
 * Draws the active action bar entry as a three-piece textured background with centred text on top.
 * It reads the entry from BarManager and the layout from the actionbar config section on every
 * call, and fades and slides the bar using the animation values for the entry's start time and
 * duration.
 */
package ru.zallanex.ktactionbarutils.client.renderer

import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.resources.ResourceLocation
import ru.zallanex.ktactionbarutils.config.ConfigManager
import ru.zallanex.ktactionbarutils.core.AnimationHandler
import ru.zallanex.ktactionbarutils.core.BarManager

object ActionbarRenderer : BaseBarRenderer() {

    private val TEX_LEFT = ResourceLocation("ktactionbarutils", "textures/gui/actionbar_bg_left.png")
    private val TEX_CENTER = ResourceLocation("ktactionbarutils", "textures/gui/actionbar_bg.png")
    private val TEX_RIGHT = ResourceLocation("ktactionbarutils", "textures/gui/actionbar_bg_right.png")

    fun render(gui: GuiGraphics) {
        val active = BarManager.currentActionbar ?: return
        val settings = ConfigManager.settings.actionbar
        val anim = AnimationHandler.calculate(active.startTime, active.entry.time)

        if (anim.alpha <= 0.01f) return

        val (baseX, baseY) = getAnchorCoords(settings)
        val w = settings.lenght
        val h = settings.height
        // Each end piece takes 35% of the width. For w = 200, sideW = 70, the centre spans 60
        // pixels from x = 70, and the right piece starts at 130.
        val sideW = (w * 0.35f).toInt()

        gui.m_280168_().m_85836_()
        gui.m_280168_().m_252880_(baseX, baseY + anim.yOffset, 0f)

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        RenderSystem.setShaderColor(1f, 1f, 1f, anim.alpha)

        gui.m_280163_(TEX_LEFT, 0, 0, 0f, 0f, sideW, h, sideW, h)

        val centerW = w - (sideW * 2)
        if (centerW > 0) {
            gui.m_280411_(TEX_CENTER, sideW, 0, centerW, h, 0f, 0f, 1, 64, 1, 64)
        }

        gui.m_280163_(TEX_RIGHT, w - sideW, 0, 0f, 0f, sideW, h, sideW, h)

        // The tint is reset before the text, so the text is not faded twice; the text fades
        // through its own colour at 80% of the bar's alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        RenderSystem.disableBlend()

        drawCenteredText(gui, active.entry.text, w.toFloat(), h.toFloat(), anim.alpha * 0.8f, settings.line_interval)

        gui.m_280168_().m_85849_()
    }
}
