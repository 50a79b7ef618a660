// Stand-in for Forge's @Mod: marks the class that the game constructs to load a mod.
package net.minecraftforge.fml.common

annotation class Mod(val value: String)
