package common

import android.content.Context

/** Holds the application context; App sets it in onCreate. */
object AppContextHolder {
    lateinit var appContext: Context

    @JvmStatic
    fun context(): Context = appContext
}
