// Stand-in for Forge's names of the game's own HUD overlays (net.minecraftforge.client.gui.overlay).
package net.minecraftforge.client.gui.overlay

class NamedGuiOverlay(val id: String)

enum class VanillaGuiOverlay {
    /**
     * Only two of the game's overlays.
     */
    HOTBAR, CHAT_PANEL;

    private val type = NamedGuiOverlay(name.lowercase())

    fun type() = type
}
