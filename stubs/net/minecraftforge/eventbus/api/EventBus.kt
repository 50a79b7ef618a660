// Stand-in for Forge's event bus (net.minecraftforge.eventbus.api): handlers kept with the event
// type they take, called in the order they were added.
package net.minecraftforge.eventbus.api

open class Event

class EventBus {
    @PublishedApi
    internal val listeners = ArrayList<Pair<Class<*>, (Event) -> Unit>>()

    /** Adds a handler for the event type that it takes. */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Event> addListener(noinline handler: (T) -> Unit) {
        // No priorities or cancelling, unlike Forge's bus.
        listeners.add(T::class.java to handler as (Event) -> Unit)
    }

    /** Calls each handler whose event type the event is. */
    fun post(event: Event) = listeners.filter { it.first.isInstance(event) }.forEach { it.second(event) }
}
