// Stand-in for the game client (net.minecraft.client.Minecraft) and its window: only what the
// renderers read. The window is the default 854 x 480, at GUI scale 2.
package net.minecraft.client

import net.minecraft.client.gui.Font

class Minecraft private constructor() {
    private val window = Window(854, 480, 2)

    /** font */
    val f_91062_ = Font()

    /** getWindow() */
    fun m_91268_() = window

    companion object {
        private val instance = Minecraft()

        /** getInstance() */
        fun m_91087_() = instance
    }
}

class Window(private val width: Int, private val height: Int, private val guiScale: Int) {
    /** getGuiScaledWidth() */
    fun m_85445_() = width / guiScale

    /** getGuiScaledHeight() */
    fun m_85446_() = height / guiScale
}
