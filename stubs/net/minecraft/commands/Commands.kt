// Stand-in for Minecraft's command classes (net.minecraft.commands), under the SRG names the mod
// calls.
package net.minecraft.commands

import com.mojang.brigadier.LiteralArgumentBuilder
import com.mojang.brigadier.RequiredArgumentBuilder
import com.mojang.brigadier.Suggestions
import com.mojang.brigadier.SuggestionsBuilder
import com.mojang.brigadier.arguments.ArgumentType
import net.minecraft.network.chat.Component
import java.util.concurrent.CompletableFuture
import java.util.function.Supplier

/**
 * The player who runs a command; chat takes the messages that reach the player's chat.
 */
class CommandSourceStack(private val chat: (Component) -> Unit) {
    /** sendSuccess(message, broadcast); there are no other operators here to broadcast to. */
    @Suppress("UNUSED_PARAMETER")
    fun m_288197_(message: Supplier<Component>, broadcast: Boolean) = chat(message.get())
}

object Commands {
    /** literal(name) */
    fun m_82127_(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)

    /** argument(name, type) */
    fun <T : Any> m_82129_(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<CommandSourceStack, T>(name, type)
}

object SharedSuggestionProvider {
    /** suggest(candidates, builder): the candidates that start with what was typed. */
    fun m_82970_(candidates: Iterable<String>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
        // This is a case-sensitive prefix match; the game lowercases both sides and also matches
        // after each underscore.
        candidates.filter { it.startsWith(builder.remaining) }.forEach { builder.suggest(it) }
        return builder.buildFuture()
    }
}
