/*
 * Writes a failure to Logcat at error level with its stack trace, as "<method> failed (<detail>):
 * <message>"; logException and the top-level logError only forward here.
 */
package logging

import android.util.Log

object ErrorLogger {
    @JvmStatic
    fun logError(tag: String, method: String, e: Throwable, detail: String) {
        Log.e(tag, "$method failed ($detail): ${e.message}", e)
    }

    @JvmStatic
    fun logException(tag: String, method: String, e: Throwable, detail: String) =
        logError(tag, method, e, detail)
}

fun logError(tag: String, method: String, e: Throwable, detail: String) =
    ErrorLogger.logError(tag, method, e, detail)
