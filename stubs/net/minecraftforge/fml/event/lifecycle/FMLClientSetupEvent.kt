// Stand-in for Forge's client setup event, posted on the mod bus once mods are constructed.
package net.minecraftforge.fml.event.lifecycle

import net.minecraftforge.eventbus.api.Event

class FMLClientSetupEvent : Event()
