/*
 * Mod entry point that loads the config once at construction and then wires Forge events to the
 * bar system. These are command registration, a per-tick BarManager update, and drawing both bars
 * after the hotbar overlay.
 */
package ru.zallanex.ktactionbarutils

import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import ru.zallanex.ktactionbarutils.client.renderer.ActionbarRenderer
import ru.zallanex.ktactionbarutils.client.renderer.QuotebarRenderer
import ru.zallanex.ktactionbarutils.command.ModCommands
import ru.zallanex.ktactionbarutils.config.ConfigManager
import ru.zallanex.ktactionbarutils.core.BarManager
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod("ktactionbarutils")
class ktActionbarUtils {
    init {
        // The config is loaded before any listener is registered, so the renderers and commands
        // see settings from the first event on.
        ConfigManager.load()

        KotlinModLoadingContext.get().kEventBus.addListener(this::onClientSetup)
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands)
        MinecraftForge.EVENT_BUS.addListener(this::onRenderGui)
        MinecraftForge.EVENT_BUS.addListener(this::onClientTick)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onClientSetup(event: FMLClientSetupEvent) {
    }

    private fun onRegisterCommands(event: RegisterCommandsEvent) {
        ModCommands.register(event.dispatcher)
    }

    private fun onClientTick(event: TickEvent.ClientTickEvent) {
        // Client ticks fire in both phases; filtering to END advances the bars once per tick.
        if (event.phase == TickEvent.Phase.END) {
            BarManager.tick()
        }
    }

    private fun onRenderGui(event: RenderGuiOverlayEvent.Post) {
        // Drawing only after the hotbar overlay keeps both bars to one pass per frame. The quote
        // bar is drawn last, so it lies above the action bar where they overlap.
        if (event.overlay == VanillaGuiOverlay.HOTBAR.type()) {
            val gui = event.guiGraphics
            ActionbarRenderer.render(gui)
            QuotebarRenderer.render(gui)
        }
    }
}
