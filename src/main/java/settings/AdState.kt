package settings

import android.content.SharedPreferences

/** Process-wide ad state: the settings store set by App, and whether a full-screen ad is up. */
object AdState {
    lateinit var appSettings: SharedPreferences

    @JvmField
    var showing: Boolean = false
}
