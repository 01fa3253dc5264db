package com.oblavel.bitbak2024.app.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences
import settings.AdState
import java.util.Timer
import java.util.TimerTask

class ConnectionTimerService : Service() {
    private val timer = Timer()
    private var task: TimerTask? = null

    //static variable
    companion object {
        const val TIMER_UPDATED = "co.vpn.v2xme.timerUpdated"
        const val TIME_EXTRA = "co.vpn.v2xme.timeExtra"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancelling stops all tasks, and this timer cannot schedule again.
        timer.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val time = intent.getIntExtra(TIME_EXTRA, 0)

        // A new start command replaces the running counter with one from its time. The first run
        // fires at once, then once per second.
        task?.cancel()
        task = TimeTask(time)
        timer.scheduleAtFixedRate(task, 0, 1000)
        return START_NOT_STICKY
    }

    inner class TimeTask(private var time: Int) : TimerTask() {
        override fun run() {
            val intent = Intent(TIMER_UPDATED)
            // The count goes up before it is sent, so a start value of 0 broadcasts 1, 2, 3 and so
            // on.
            time++
            intent.putExtra(TIME_EXTRA, time)


            //store the connection timer in shared preferences

            val _time = time
            AdState.appSettings.apply {
                AppPreferences.Key.CONNECTION_TIMER.setInt(_time)

            }
            Log.d("timer", "ConnectionTimerService onStartCommand")

            // broadcast the updated time
            sendBroadcast(intent)

        }
    }
}
