// Stand-in for Minecraft's chat text (net.minecraft.network.chat.Component): plain text only.
package net.minecraft.network.chat

class Component private constructor(val string: String) {
    companion object {
        /** literal(text) */
        fun m_237113_(text: String) = Component(text)
    }
}
