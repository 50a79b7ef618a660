/*
 * Shared helpers for the bar renderers. One places a bar of the configured size on screen relative
 * to an anchor, and the other draws multi-line white text centred inside that box at a given
 * opacity. Both shown subclasses move the drawing origin to the returned corner before drawing
 * text, because the text coordinates are relative to the bar's own box.
 */
package ru.zallanex.ktactionbarutils.client.renderer

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import ru.zallanex.ktactionbarutils.config.BarSettings

abstract class BaseBarRenderer {
    protected val mc: Minecraft = Minecraft.m_91087_()

    /**
     * Returns the bar's top-left corner; x and y are offsets from the anchor. Unknown or missing
     * anchors centre the bar. Example: screen 400 wide, bar 200, "t" gives x = 100 + settings.x.
     */
    protected fun getAnchorCoords(settings: BarSettings): Pair<Float, Float> {
        val screenW = mc.m_91268_().m_85445_().toFloat()
        val screenH = mc.m_91268_().m_85446_().toFloat()
        val barW = settings.lenght.toFloat()
        val barH = settings.height.toFloat()

        val centerX = (screenW - barW) / 2f
        val centerY = (screenH - barH) / 2f

        // Lowercasing makes anchor names case-insensitive, so "R-B" matches "r-b".
        return when ((settings.anchor as String?)?.lowercase()) {
            "t" -> Pair(centerX + settings.x, settings.y.toFloat())
            "b" -> Pair(centerX + settings.x, screenH - barH + settings.y)
            "l" -> Pair(settings.x.toFloat(), centerY + settings.y)
            "r" -> Pair(screenW - barW + settings.x, centerY + settings.y)
            "l-t" -> Pair(settings.x.toFloat(), settings.y.toFloat())
            "r-t" -> Pair(screenW - barW + settings.x, settings.y.toFloat())
            "l-b" -> Pair(settings.x.toFloat(), screenH - barH + settings.y)
            "r-b" -> Pair(screenW - barW + settings.x, screenH - barH + settings.y)
            else -> Pair(centerX + settings.x, centerY + settings.y)
        }
    }

    protected fun drawCenteredText(
        gui: GuiGraphics,
        text: String,
        width: Float,
        height: Float,
        alpha: Float,
        lineInterval: Int
    ) {
        // Lines are separated by a literal backslash-n sequence, not a newline character
        val lines = text.split("\\n")
        // The block height is every line plus the gaps between them. With 2 lines, a font height
        // of 9 and an interval of 2, the height is 2 * 11 - 2 = 20, so in a 30-high box the text
        // starts at y = 5.
        val totalTextHeight = lines.size * (mc.f_91062_.f_92710_ + lineInterval) - lineInterval
        var currentY = (height - totalTextHeight) / 2f

        val alphaInt = (alpha * 255).toInt().coerceIn(0, 255)
        // Below 5 of 255, about alpha 0.02, nothing is drawn.
        if (alphaInt < 5) return

        for (line in lines) {
            // The & character becomes the § formatting marker, so config text can carry colour
            // codes.
            val formattedLine = line.replace("&", "§")
            val lineWidth = mc.f_91062_.m_92895_(formattedLine)
            val currentX = (width - lineWidth) / 2f
            // Alpha goes in the top byte over white; for example, 204 gives 0xCCFFFFFF.
            val color = (alphaInt shl 24) or 0xFFFFFF

            gui.m_280614_(mc.f_91062_, Component.m_237113_(formattedLine), currentX.toInt(), currentY.toInt(), color, true)
            currentY += mc.f_91062_.f_92710_ + lineInterval
        }
    }
}
