// Stand-in for Forge's overlay render event (net.minecraftforge.client.event).
package net.minecraftforge.client.event

import net.minecraft.client.gui.GuiGraphics
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay
import net.minecraftforge.eventbus.api.Event

abstract class RenderGuiOverlayEvent(val overlay: NamedGuiOverlay, val guiGraphics: GuiGraphics) : Event() {
    /** Posted after the overlay has drawn. */
    class Post(overlay: NamedGuiOverlay, guiGraphics: GuiGraphics) : RenderGuiOverlayEvent(overlay, guiGraphics)
}
