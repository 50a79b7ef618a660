// Stand-in for Minecraft's GUI drawing (GuiGraphics, its pose stack and the font). Nothing is
// rendered: each draw is kept as one line of text, at its place on screen, so a frame can be read.
package net.minecraft.client.gui

import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

class Font {
    /** lineHeight */
    val f_92710_ = 9

    /** width(text): 6 pixels a character; a § code and the character after it take none. */
    fun m_92895_(text: String) = text.replace(Regex("§."), "").length * 6
}

/**
 * The translations in force; the depth (z) orders nothing here.
 */
class PoseStack {
    private val stack = ArrayDeque(listOf(0f to 0f))
    val x get() = stack.last().first
    val y get() = stack.last().second

    /** pushPose() */
    fun m_85836_() = stack.addLast(stack.last())

    /** translate(x, y, z) */
    @Suppress("UNUSED_PARAMETER")
    fun m_252880_(x: Float, y: Float, z: Float) = stack.addLast(stack.removeLast().let { (px, py) -> px + x to py + y })

    /** popPose() */
    fun m_85849_() = stack.removeLast()
}

class GuiGraphics {
    private val pose = PoseStack()

    /** The frame's draws in order, each as one line. */
    val draws = ArrayList<String>()

    /** pose() */
    fun m_280168_() = pose

    /** drawString(font, text, x, y, colour, shadow); returns where the text ends. */
    fun m_280614_(font: Font, text: Component, x: Int, y: Int, colour: Int, shadow: Boolean): Int {
        draws.add("text \"${text.string}\" at ${at(x, y)} colour ${Integer.toHexString(colour)}${if (shadow) " shadow" else ""}")
        return x + font.m_92895_(text.string)
    }

    /** blit(texture, x, y, u, v, w, h, texW, texH): a w x h region drawn at its own size. */
    fun m_280163_(texture: ResourceLocation, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, texW: Int, texH: Int) =
        m_280411_(texture, x, y, w, h, u, v, w, h, texW, texH)

    /** blit(texture, x, y, w, h, u, v, uW, vH, texW, texH): a uW x vH region stretched to w x h. */
    @Suppress("UNUSED_PARAMETER")
    fun m_280411_(texture: ResourceLocation, x: Int, y: Int, w: Int, h: Int, u: Float, v: Float, uW: Int, vH: Int, texW: Int, texH: Int) {
        // Without blending the shader alpha is not applied.
        val alpha = if (RenderSystem.blend) RenderSystem.shaderColor[3] else 1f
        draws.add("blit $texture at ${at(x, y)} size ${w}x$h alpha $alpha")
    }

    private fun at(x: Int, y: Int) = "${pose.x + x},${pose.y + y}"
}
