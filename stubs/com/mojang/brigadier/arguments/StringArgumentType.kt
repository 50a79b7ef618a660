// Stand-in for Brigadier's argument types: the string argument that the mod's commands take.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.CommandContext
import com.mojang.brigadier.CommandSyntaxException
import com.mojang.brigadier.StringReader

interface ArgumentType<T> {
    fun parse(reader: StringReader): T
}

class StringArgumentType private constructor() : ArgumentType<String> {
    /**
     * Reads one word, or a phrase in double quotes.
     */
    override fun parse(reader: StringReader): String {
        if (!reader.canRead() || reader.peek() != '"') {
            // Any non-space character goes into an unquoted word here; Brigadier allows fewer.
            return reader.readUntil(' ').ifEmpty { throw CommandSyntaxException("Expected a string") }
        }
        reader.cursor++
        val text = reader.readUntil('"')
        if (!reader.canRead()) throw CommandSyntaxException("Unclosed quoted string")
        reader.cursor++
        return text
    }

    companion object {
        fun string() = StringArgumentType()

        fun getString(context: CommandContext<*>, name: String) = context.arguments[name] as String
    }
}
