/*
 * Sets up process-wide state at startup, before any activity is created. It stores the application
 * context in AppContextHolder and the "settings" preferences in AdState. It also registers one
 * ConnectionReceiver for the connect, connected and stop broadcasts.
 */
package com.oblavel.bitbak2024

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import com.oblavel.bitbak2024.app.services.ConnectionReceiver
import common.AppContextHolder
import settings.AdState

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
        AdState.appSettings = getSharedPreferences("settings", Context.MODE_PRIVATE)
        registerReceiver(ConnectionReceiver(), IntentFilter().apply {
            addAction(ConnectionReceiver.CONNECT)
            addAction(ConnectionReceiver.CONNECTED)
            addAction(ConnectionReceiver.STOP)
        })
    }
}
