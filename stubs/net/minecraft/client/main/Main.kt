// Stand-in for the game client's start: loads the mod as the game does, then runs at 20 ticks a
// second until standard input ends. Each line is a chat command; one that ends in a Tab prints the
// completions of the text before it. Each frame whose draws differ from the last one printed is
// printed.
package net.minecraft.client.main

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.CommandSyntaxException
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.commands.CommandSourceStack
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import ru.zallanex.ktactionbarutils.ktActionbarUtils
import thedarkcolour.kotlinforforge.KotlinModLoadingContext
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

fun main() {
    ktActionbarUtils()
    KotlinModLoadingContext.get().kEventBus.post(FMLClientSetupEvent())
    val dispatcher = CommandDispatcher<CommandSourceStack>()
    MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(dispatcher))
    val source = CommandSourceStack { println("[chat] ${it.string}") }

    // Lines are read beside the game loop; Unit marks the end of the input.
    val input = LinkedBlockingQueue<Any>()
    thread(isDaemon = true) {
        generateSequence(::readlnOrNull).forEach(input::put)
        input.put(Unit)
    }
    val started = System.currentTimeMillis()
    var lastFrame: List<String>? = null
    while (true) {
        when (val line = input.poll()) {
            Unit -> return
            is String -> {
                val command = line.removePrefix("/")
                try {
                    if (command.endsWith('\t')) {
                        println(dispatcher.getCompletionSuggestions(command.dropLast(1), source).joinToString(" "))
                    } else {
                        dispatcher.execute(command, source)
                    }
                } catch (e: CommandSyntaxException) {
                    println("[chat] ${e.message}")
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.START))
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.END))
        val gui = GuiGraphics()
        MinecraftForge.EVENT_BUS.post(RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR.type(), gui))
        if (gui.draws != lastFrame) {
            println("frame at ${System.currentTimeMillis() - started} ms:${if (gui.draws.isEmpty()) " empty" else ""}")
            gui.draws.forEach { println("  $it") }
            lastFrame = gui.draws
        }
        // One frame is drawn per tick here, whereas the game also draws frames between ticks.
        Thread.sleep(50)
    }
}
