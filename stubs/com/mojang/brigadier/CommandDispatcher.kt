// Stand-in for Mojang's Brigadier command library: the command tree and its builders, running a
// typed command and completing a partly typed one. Only what the mod and the example client call.
package com.mojang.brigadier

import com.mojang.brigadier.arguments.ArgumentType
import java.util.concurrent.CompletableFuture

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

fun interface SuggestionProvider<S> {
    fun getSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions>
}

class CommandSyntaxException(message: String) : Exception(message)

class CommandContext<S>(val source: S, val arguments: Map<String, Any>)

class Suggestions(val list: List<String>)

/**
 * Collects the suggestions for the part of the input that starts at start.
 */
class SuggestionsBuilder(input: String, start: Int) {
    val remaining = input.substring(start)
    private val result = ArrayList<String>()

    fun suggest(text: String) = apply { result.add(text) }

    fun buildFuture(): CompletableFuture<Suggestions> = CompletableFuture.completedFuture(Suggestions(result))
}

/**
 * The typed text and how far it has been read.
 */
class StringReader(private val string: String) {
    var cursor = 0

    fun canRead() = cursor < string.length

    fun peek() = string[cursor]

    fun readUntil(end: Char): String {
        val start = cursor
        while (canRead() && peek() != end) cursor++
        return string.substring(start, cursor)
    }
}

/**
 * A node of the command tree; builders are the nodes themselves, so one node can stand under
 * several parents.
 */
abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>>(val name: String) {
    val children = ArrayList<ArgumentBuilder<S, *>>()
    var command: Command<S>? = null

    fun then(child: ArgumentBuilder<S, *>): T = self().also { children.add(child) }

    fun executes(command: Command<S>): T = self().also { this.command = command }

    @Suppress("UNCHECKED_CAST")
    private fun self() = this as T

    /** Reads this node's part of the input, or leaves the reader where it was and returns false. */
    abstract fun parse(reader: StringReader, arguments: MutableMap<String, Any>): Boolean
}

class LiteralArgumentBuilder<S>(name: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>(name) {
    override fun parse(reader: StringReader, arguments: MutableMap<String, Any>): Boolean {
        val start = reader.cursor
        if (reader.readUntil(' ') == name) return true
        reader.cursor = start
        return false
    }
}

class RequiredArgumentBuilder<S, T : Any>(name: String, private val type: ArgumentType<T>) :
    ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>(name) {
    var suggestionProvider: SuggestionProvider<S>? = null

    fun suggests(provider: SuggestionProvider<S>) = apply { suggestionProvider = provider }

    override fun parse(reader: StringReader, arguments: MutableMap<String, Any>): Boolean {
        val start = reader.cursor
        return try {
            arguments[name] = type.parse(reader)
            true
        } catch (e: CommandSyntaxException) {
            reader.cursor = start
            false
        }
    }
}

class CommandDispatcher<S> {
    private val roots = ArrayList<LiteralArgumentBuilder<S>>()

    fun register(command: LiteralArgumentBuilder<S>) = command.also { roots.add(it) }

    /**
     * Runs a typed command; fails naming the input when no registered command takes it whole.
     */
    fun execute(input: String, source: S): Int {
        val reader = StringReader(input)
        val arguments = HashMap<String, Any>()
        val command = walk(reader, arguments)?.command
        if (reader.canRead() || command == null) {
            throw CommandSyntaxException("Unknown or incomplete command: $input<--[HERE]")
        }
        return command.run(CommandContext(source, arguments))
    }

    /**
     * Completes the input's last word: the names of the literals that start with it, or an
     * argument's own suggestions.
     */
    fun getCompletionSuggestions(input: String, source: S): List<String> {
        // Only the last space-separated word is completed, and a plain list comes back;
        // Brigadier's own method takes parsed input and returns a future of Suggestions.
        val start = input.lastIndexOf(' ') + 1
        val reader = StringReader(input.substring(0, start))
        val arguments = HashMap<String, Any>()
        val node = walk(reader, arguments)
        if (reader.canRead()) return emptyList()
        val context = CommandContext(source, arguments)
        return (node?.children ?: roots).flatMap { child ->
            val builder = SuggestionsBuilder(input, start)
            val provider = (child as? RequiredArgumentBuilder<S, *>)?.suggestionProvider
            when {
                provider != null -> provider.getSuggestions(context, builder).get().list
                child is LiteralArgumentBuilder && child.name.startsWith(builder.remaining) -> listOf(child.name)
                else -> emptyList()
            }
        }
    }

    // Follows the input down the tree, one space-separated part a level; the reader stops where no
    // child takes the next part.
    private fun walk(reader: StringReader, arguments: MutableMap<String, Any>): ArgumentBuilder<S, *>? {
        var node: ArgumentBuilder<S, *>? = null
        while (reader.canRead()) {
            val start = reader.cursor
            // The first child that parses is taken; Brigadier parses every matching child and
            // keeps the best result.
            val next = (node?.children ?: roots).firstOrNull { it.parse(reader, arguments) }
            if (next == null || reader.canRead() && reader.peek() != ' ') {
                reader.cursor = start
                break
            }
            node = next
            if (reader.canRead()) reader.cursor++
        }
        return node
    }
}
