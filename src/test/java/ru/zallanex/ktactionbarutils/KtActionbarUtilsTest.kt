/*
 * Tests the mod end to end through the Forge event bus: config files on disk, both command trees,
 * tick expiry, the hotbar overlay's draws and the fade timeline. ConfigManager, BarManager, the
 * dispatcher and the chat list are shared by every test, so reset puts them back before each one.
 * Frames are checked as the text lines the recording GuiGraphics keeps, on a screen 427 x 240 GUI
 * pixels wide and high.
 */
package ru.zallanex.ktactionbarutils

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.commands.CommandSourceStack
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import ru.zallanex.ktactionbarutils.config.BarEntry
import ru.zallanex.ktactionbarutils.config.BarSettings
import ru.zallanex.ktactionbarutils.config.ConfigManager
import ru.zallanex.ktactionbarutils.config.GlobalSettings
import ru.zallanex.ktactionbarutils.core.AnimationHandler
import ru.zallanex.ktactionbarutils.core.BarManager
import java.io.File

/**
 * Runs the mod as the game joins it: constructed once into an empty config folder under target/,
 * commands run through the dispatcher it registered, frames drawn by posting the overlay event.
 */
class KtActionbarUtilsTest {
    /**
     * Shared by all tests; the mod registers its commands into this one dispatcher only once, in
     * loadMod.
     */
    companion object {
        private val configDir = File("target/test-game/config/kt-actionbar-utils")
        private val names = listOf("kt-actionbar-settings.json", "kt-actionbars.json", "kt-quotebars.json")
        private val dispatcher = CommandDispatcher<CommandSourceStack>()
        private val chat = ArrayList<String>()
        private val source = CommandSourceStack { chat.add(it.string) }

        /** The config files as the mod wrote them when it was loaded. */
        private lateinit var written: Map<String, String>

        @JvmStatic
        @BeforeAll
        fun loadMod() {
            // Removing the old game folder makes the mod start with no config files, so it writes
            // its defaults.
            File("target/test-game").deleteRecursively()
            // FMLPaths reads this property, so the config lands under target/test-game/config.
            System.setProperty("minecraft.gameDir", "target/test-game")
            ktActionbarUtils()
            // Without this post the dispatcher has no commands and every execute throws.
            MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(dispatcher))
            // Taken before any reset deletes the files, so the first test sees what construction
            // wrote.
            written = configDir.listFiles()!!.associate { it.name to it.readText() }
        }
    }

    /**
     * Deleting every file before loading clears the edits of earlier tests, so the defaults are
     * back; the broken-config test compares against them.
     */
    @BeforeEach
    fun reset() {
        configDir.listFiles()!!.forEach { it.delete() }
        ConfigManager.load()
        // The bars are global; clearing them keeps a bar set by one test out of the next test's
        // frames.
        BarManager.currentActionbar = null
        BarManager.currentQuotebar = null
        chat.clear()
    }

    private fun write(name: String, json: String) = File(configDir, name).writeText(json)

    /**
     * Only the handler for the given overlay draws into this fresh GuiGraphics, so the list holds
     * just that overlay's draws.
     */
    private fun frame(overlay: VanillaGuiOverlay = VanillaGuiOverlay.HOTBAR): List<String> {
        val gui = GuiGraphics()
        MinecraftForge.EVENT_BUS.post(RenderGuiOverlayEvent.Post(overlay.type(), gui))
        return gui.draws
    }

    // A second in, a bar of three seconds is fully shown.
    private fun held(text: String) = BarManager.ActiveBar(BarEntry(text = text), System.currentTimeMillis() - 1000)

    @Test
    fun `loading the mod writes the default config files and reads edited values back`() {
        assertEquals(names.toSet(), written.keys)
        assertTrue(written.getValue("kt-actionbar-settings.json").contains("\"lenght\": 275"))
        assertTrue(written.getValue("kt-actionbars.json").contains("\"time\": 5000"))
        assertTrue(written.getValue("kt-quotebars.json").contains("Alice"))

        write("kt-actionbar-settings.json", """{"actionbar": {"lenght": 100, "height": 20, "anchor": "t", "x": 1, "y": 2, "line_interval": 3}}""")
        write("kt-quotebars.json", """[{"id": "q", "text": "Hi", "time": 50}]""")
        ConfigManager.load()
        // The keys are read by their spelling in the file, "lenght" included.
        assertEquals(BarSettings(100, 20, "t", 1, 2, 3), ConfigManager.settings.actionbar)
        assertEquals(listOf(BarEntry("q", "Hi", 50)), ConfigManager.quotebars)
    }

    @Test
    fun `both reload commands re-read the files and answer`() {
        for (root in listOf("kt-actionbar-utils", "kotlin-actionbar-utils")) {
            write("kt-actionbars.json", """[{"id": "$root"}]""")
            dispatcher.execute("$root reload", source)
            assertEquals(root, ConfigManager.actionbars.single().id)
        }
        // Each of the two reloads answers once in chat.
        assertEquals(List(2) { "§a[ktActionbarUtils] Конфиги перезагружены!" }, chat)
    }

    @Test
    fun `play-actionbar and play-quotebar start the bar with that id and suggest the configured ids`() {
        for (bar in listOf("actionbar", "quotebar")) {
            val current = { if (bar == "actionbar") BarManager.currentActionbar else BarManager.currentQuotebar }
            write("kt-${bar}s.json", """[{"id": "${bar}1"}, {"id": "${bar}2"}]""")
            ConfigManager.load()
            // After the trailing space the last word is empty, so every configured id is
            // suggested.
            assertEquals(listOf("${bar}1", "${bar}2"), dispatcher.getCompletionSuggestions("play-$bar ", source))
            dispatcher.execute("play-$bar ${bar}2", source)
            val playing = current()!!
            assertEquals("${bar}2", playing.entry.id)
            // An unknown id leaves the bar that is playing as it was.
            dispatcher.execute("play-$bar nope", source)
            assertSame(playing, current())
        }
    }

    @Test
    fun `a client tick END clears a finished bar and keeps one still playing`() {
        // With time 100 the bar ends 500 + 100 + 500 = 1100 ms in, well before the 2000 ms already
        // passed.
        val finished = BarManager.ActiveBar(BarEntry(time = 100), System.currentTimeMillis() - 2000)
        val playing = held("playing")
        BarManager.currentActionbar = finished
        BarManager.currentQuotebar = playing
        // Only the END phase checks for expiry; START must leave the finished bar alone.
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.START))
        assertSame(finished, BarManager.currentActionbar)
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.END))
        assertNull(BarManager.currentActionbar)
        assertSame(playing, BarManager.currentQuotebar)

        // The quotebar is expired by the same END handler as the actionbar.
        BarManager.currentQuotebar = finished
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.END))
        assertNull(BarManager.currentQuotebar)
    }

    @Test
    fun `the hotbar overlay draws the actionbar split 35 percent with its lines centred`() {
        // Lines split on a literal \n, and & codes become § codes that take no width.
        BarManager.currentActionbar = held("&cAB\\nCDEF")
        // Width 275 splits into 96 (35 percent, rounded down), 83 and 96; x = (427 - 275) / 2 =
        // 76. The text is centred on 213.5 and rounded down: "§cAB" is 12 px wide, giving 207, and
        // "CDEF" is 24 px, giving 201. Lines sit 11 px apart.
        assertEquals(
            listOf(
                "blit ktactionbarutils:textures/gui/actionbar_bg_left.png at 76.0,165.0 size 96x40 alpha 1.0",
                "blit ktactionbarutils:textures/gui/actionbar_bg.png at 172.0,165.0 size 83x40 alpha 1.0",
                "blit ktactionbarutils:textures/gui/actionbar_bg_right.png at 255.0,165.0 size 96x40 alpha 1.0",
                "text \"§cAB\" at 207.0,175.0 colour ccffffff shadow",
                "text \"CDEF\" at 201.0,186.0 colour ccffffff shadow"
            ),
            frame()
        )
        // Only the hotbar overlay draws bars.
        assertEquals(emptyList<String>(), frame(VanillaGuiOverlay.CHAT_PANEL))
    }

    @Test
    fun `the hotbar overlay draws the quotebar's text alone at 70 percent alpha`() {
        BarManager.currentQuotebar = held("Hi")
        // No background; "Hi" is 12 px wide and centred on 427 / 2 = 213.5, so it starts at 207.5.
        assertEquals(listOf("text \"Hi\" at 207.5,155.0 colour b2ffffff shadow"), frame())
    }

    @Test
    fun `the timeline enters from 15 px below, holds, leaves and ends at 500 + time + 500 ms`() {
        val now = System.currentTimeMillis()
        // Time 1000 gives 500 ms of entry, 1000 ms held and 500 ms of exit.
        fun at(elapsed: Long) = AnimationHandler.calculate(now - elapsed, 1000)
        assertEquals(0f, at(0).alpha, 0.05f)
        assertEquals(15f, at(0).yOffset, 0.5f)
        // Halfway through the entry alpha is 1 - 0.5³ = 0.875, and the offset is 15 × 0.125 =
        // 1.875 px.
        assertEquals(0.875f, at(250).alpha, 0.02f)
        assertEquals(1.875f, at(250).yOffset, 0.3f)
        assertEquals(AnimationHandler.AnimState(1f, 0f), at(1000))
        assertEquals(0.875f, at(1750).alpha, 0.02f)
        // Past 2000 ms the state is clamped to fully gone, 15 px down.
        assertEquals(AnimationHandler.AnimState(0f, 15f), at(2100))
        // Finished exactly at 500 + 1000 + 500 = 2000 ms.
        assertFalse(AnimationHandler.isFinished(now - 1900, 1000))
        assertTrue(AnimationHandler.isFinished(now - 2000, 1000))
    }

    @Test
    fun `each anchor places the bar, and an unknown or missing one centres it`() {
        // With length 100 and height 20 on 427 x 240, centring gives (427 - 100) / 2 = 163.5 and
        // (240 - 20) / 2 = 110. Offsets x 3 and y 4 are always added, so "t" is 166.5,4 and "b" is
        // 220 + 4 = 224. "R-B" checks that case is ignored.
        val corners = mapOf(
            "t" to "166.5,4.0", "b" to "166.5,224.0", "l" to "3.0,114.0", "r" to "330.0,114.0",
            "l-t" to "3.0,4.0", "r-t" to "330.0,4.0", "l-b" to "3.0,224.0", "R-B" to "330.0,224.0",
            "middle" to "166.5,114.0"
        )
        // Empty text still draws the three background parts, so the first draw is the left part,
        // 35 px wide.
        BarManager.currentActionbar = held("")
        for ((anchor, corner) in corners) {
            ConfigManager.settings = GlobalSettings(actionbar = BarSettings(100, 20, anchor, 3, 4, 2))
            assertEquals("blit ktactionbarutils:textures/gui/actionbar_bg_left.png at $corner size 35x20 alpha 1.0", frame().first(), anchor)
        }
        // A settings file without the anchor key centres the bar too.
        write("kt-actionbar-settings.json", """{"actionbar": {"lenght": 100, "height": 20, "x": 3, "y": 4}}""")
        ConfigManager.load()
        assertEquals(corners["middle"], frame().first().substringAfter(" at ").substringBefore(" size"))
    }

    @Test
    fun `an empty or broken config file gives the defaults and stays on disk as it was`() {
        // Taken right after reset, so these are the defaults.
        val defaults = Triple(ConfigManager.settings, ConfigManager.actionbars, ConfigManager.quotebars)
        for (content in listOf("", "{ broken")) {
            // Every file gets the same content; the loop checks an empty file first, then one that
            // does not parse.
            names.forEach { write(it, content) }
            dispatcher.execute("kt-actionbar-utils reload", source)
            assertEquals(defaults, Triple(ConfigManager.settings, ConfigManager.actionbars, ConfigManager.quotebars))
            // Loading must not rewrite a file it could not read.
            names.forEach { assertEquals(content, File(configDir, it).readText()) }
        }
        BarManager.currentActionbar = held("still drawn")
        // Three background parts and one text line, so the defaults are really in use.
        assertEquals(4, frame().size)
    }

    @Test
    fun `an entry missing fields takes BarEntry's defaults`() {
        write("kt-quotebars.json", """[{"id": "7"}]""")
        ConfigManager.load()
        // Missing text and time fall back to "Default Text" and 3000 ms.
        assertEquals(listOf(BarEntry("7", "Default Text", 3000L)), ConfigManager.quotebars)
    }
}
