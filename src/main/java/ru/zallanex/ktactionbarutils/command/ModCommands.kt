/*
 * Registers Brigadier commands: a reload subcommand under two root names, which re-reads the JSON
 * configs through ConfigManager, and two play commands that take a string id and pass it to
 * BarManager. Tab completion for the ids maps ConfigManager's current entry lists, so suggestions
 * reflect whatever the last load produced.
 */
package ru.zallanex.ktactionbarutils.command

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.SharedSuggestionProvider
import net.minecraft.network.chat.Component
import ru.zallanex.ktactionbarutils.config.ConfigManager
import ru.zallanex.ktactionbarutils.core.BarManager

object ModCommands {

    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        // One node object is attached under both root literals below, so reload behaves the same
        // under either name.
        val reloadCommand = Commands.m_82127_("reload")
            .executes { context ->
                ConfigManager.load()
                context.source.m_288197_(
                    { Component.m_237113_("§a[ktActionbarUtils] Конфиги перезагружены!") },
                    true
                )
                // Returning 1 reports one successful execution to Brigadier.
                1
            }

        dispatcher.register(
            Commands.m_82127_("kt-actionbar-utils").then(reloadCommand)
        )
        dispatcher.register(
            Commands.m_82127_("kotlin-actionbar-utils").then(reloadCommand)
        )

        dispatcher.register(
            Commands.m_82127_("play-actionbar")
                .then(
                    Commands.m_82129_("id", StringArgumentType.string())
                        .suggests { context, builder ->
                            SharedSuggestionProvider.m_82970_(ConfigManager.actionbars.map { it.id }, builder)
                        }
                        .executes { context ->
                            val id = StringArgumentType.getString(context, "id")
                            // StringArgumentType.string() accepts a single word or a quoted
                            // string, so ids containing spaces must be quoted; the id is passed on
                            // without being checked against the config lists.
                            BarManager.playActionbar(id)
                            1
                        }
                )
        )

        // Same flow as play-actionbar, but ids are suggested from the quotebar list and passed to
        // playQuotebar.
        dispatcher.register(
            Commands.m_82127_("play-quotebar")
                .then(
                    Commands.m_82129_("id", StringArgumentType.string())
                        .suggests { context, builder ->
                            SharedSuggestionProvider.m_82970_(ConfigManager.quotebars.map { it.id }, builder)
                        }
                        .executes { context->
                            val id = StringArgumentType.getString(context, "id")
                            BarManager.playQuotebar(id)
                            1
                        }
                )
        )
    }
}
