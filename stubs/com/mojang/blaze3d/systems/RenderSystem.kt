// Stand-in for Blaze3D's RenderSystem: keeps the render state that the mod sets, which GuiGraphics
// writes beside each draw. Nothing reaches a GPU.
package com.mojang.blaze3d.systems

object RenderSystem {
    /** Red, green, blue and alpha. */
    val shaderColor = floatArrayOf(1f, 1f, 1f, 1f)
    var blend = false
        private set

    fun enableBlend() {
        blend = true
    }

    // The blend function is the only one there is here.
    fun defaultBlendFunc() {
    }

    fun setShaderColor(red: Float, green: Float, blue: Float, alpha: Float) {
        floatArrayOf(red, green, blue, alpha).copyInto(shaderColor)
    }

    fun disableBlend() {
        blend = false
    }
}
