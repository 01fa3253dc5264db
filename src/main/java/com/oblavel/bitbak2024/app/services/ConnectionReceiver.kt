package com.oblavel.bitbak2024.app.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import v2ray.V2rayTunnel

/** Starts and stops the tunnel and keeps the connection state and its timer. */
class ConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            CONNECT -> {
                V2rayTunnel.start(context)
                // With ads loaded through the VPN, the UI broadcast marks the connection later.
                if (!Key.LOAD_ADS_BY_VPN.boolean) connected(context)
            }
            CONNECTED -> connected(context)
            STOP -> {
                V2rayTunnel.stop()
                Key.CONNECTION_STATUS.setBoolean(false)
                context.stopService(Intent(context, ConnectionTimerService::class.java))
                Key.CONNECTION_TIMER.setInt(0)
            }
        }
    }

    private fun connected(context: Context) {
        // Already connected: the running timer goes on.
        if (Key.CONNECTION_STATUS.boolean) return
        Key.CONNECTION_STATUS.setBoolean(true)
        context.startService(Intent(context, ConnectionTimerService::class.java)
            .putExtra(ConnectionTimerService.TIME_EXTRA, Key.CONNECTION_TIMER.int))
    }

    companion object {
        const val CONNECT = "v2xmevpnconnectV2rayBroadCastIntentFilter"
        const val CONNECTED = "v2xmevpnchangeUiStateToConnectedBroadCastIntentFilter"
        const val STOP = "v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"
    }
}
