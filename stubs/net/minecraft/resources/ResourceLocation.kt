// Stand-in for Minecraft's resource names (net.minecraft.resources.ResourceLocation).
package net.minecraft.resources

/**
 * Unlike the game's class, this checks no characters in either part.
 */
class ResourceLocation(private val namespace: String, private val path: String) {
    override fun toString() = "$namespace:$path"
}
