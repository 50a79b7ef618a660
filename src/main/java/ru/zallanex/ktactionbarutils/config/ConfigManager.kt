/*
 * Loads three JSON files from a subfolder of the Forge config directory into public properties
 * that other code reads. Until load() runs, those properties hold empty lists and default
 * settings. Each missing file is written with its default on first run, and an unreadable file is
 * replaced by the default in memory only.
 */
package ru.zallanex.ktactionbarutils.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import net.minecraftforge.fml.loading.FMLPaths
import java.io.File

object ConfigManager {

    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .create()

    private val configDir: File= File(FMLPaths.CONFIGDIR.get().toFile(), "kt-actionbar-utils")

    var settings: GlobalSettings = GlobalSettings()
    var actionbars : List<BarEntry> = ArrayList()
    var quotebars : List<BarEntry> = ArrayList()

    fun load(){
        if(!configDir.exists()) configDir.mkdirs()
        settings = loadFile("kt-actionbar-settings.json", GlobalSettings())
        actionbars = loadFile("kt-actionbars.json", mutableListOf(BarEntry("1", "У вас низний уровень &cЗДОРОВЬЯ&f. Удерживайте \u1901,\\nчтобы использовать &6ЛЕЧЕБНЫЙ ПРЕДМЕТ&f.", 5000L)))
        quotebars = loadFile("kt-quotebars.json", mutableListOf(BarEntry("1", "&7Alice: &fТестовые субтитры", 10000L)))
    }

    // Writes the default if the file is missing; falls back to the default if it can't be read
    private inline fun <reified T> loadFile(fileName: String, default: T): T {
        val file = File(configDir, fileName)
        if (!file.exists()) {
            val json = gson.toJson(default)
            file.writeText(json)
            return default
        }

        return try {
            // Because T is reified, the TypeToken captures the full generic type, such as
            // List<BarEntry>, so Gson builds BarEntry objects rather than maps.
            val type = object : TypeToken<T>() {}.type
            // A file containing only JSON null parses to null, so the default is used.
            gson.fromJson(file.readText(), type) ?: default
        } catch (e: Exception) {
            e.printStackTrace()
            // The broken file stays on disk as it is; only the in-memory value falls back.
            default
        }
    }

}
