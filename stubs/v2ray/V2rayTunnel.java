// Stand-in for the V2Ray core tunnel, which is a device-level VPN engine not rebuilt here:
// it only records whether the tunnel is running and logs starts and stops.
package v2ray;

import android.content.Context;
import android.util.Log;

public class V2rayTunnel {
    private static final String TAG = "V2rayTunnel";
    private static boolean running;

    public static synchronized void start(Context context) {
        running = true;
        Log.i(TAG, "tunnel started");
    }

    public static synchronized void stop() {
        running = false;
        Log.i(TAG, "tunnel stopped");
    }

    public static synchronized boolean isRunning() {
        return running;
    }
}
