package ru.seltatro.citybus2.tools

import android.view.Window
import android.view.WindowManager

class ScreenBrightness(private val window: Window) {
    companion object {
        const val MIN = 0.0f
        const val MAX = 1.0f
    }

    fun set(value: Float) {
        val layoutParams = window.attributes
        // Clamped into 0..1, so 1.5 is stored as 1.0 and -0.2 as 0.0. The window's default, "no
        // override" (-1), is kept as is, so a brightness saved by get() can be restored.
        layoutParams.screenBrightness = if (value == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) value
            else Math.min(MAX, Math.max(MIN, value))
        window.attributes = layoutParams
    }

    fun get(): Float {
        return window.attributes.screenBrightness
    }
}
