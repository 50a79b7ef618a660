// Stand-in for Forge's game paths: the config folder inside the game folder, which the system
// property minecraft.gameDir names and which is run when none does, as in a Forge dev run.
package net.minecraftforge.fml.loading

import java.nio.file.Path

enum class FMLPaths {
    CONFIGDIR;

    fun get(): Path = Path.of(System.getProperty("minecraft.gameDir", "run"), "config")
}
