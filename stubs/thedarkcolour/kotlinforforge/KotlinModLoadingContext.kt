// Stand-in for Kotlin for Forge's loading context: the mod event bus of the mod being loaded.
package thedarkcolour.kotlinforforge

import net.minecraftforge.eventbus.api.EventBus

class KotlinModLoadingContext private constructor() {
    val kEventBus = EventBus()

    companion object {
        private val context = KotlinModLoadingContext()

        fun get() = context
    }
}
