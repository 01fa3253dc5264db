/*
 * Sends Firebase Analytics events through the application context held in AppContextHolder. Each
 * event carries a Bundle of two string pairs, usually a "label" and a "detail". logAdShown fills
 * the detail with the caller's simple class name. The top-level functions only forward to the
 * object, so Kotlin callers can write key.createBundle(...) or bundle.logEvent(name).
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppContextHolder

object AnalyticsHelper {
    @JvmStatic
    fun logEvent(params: Bundle, name: String) {
        FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(name, params)
    }

    @JvmStatic
    fun createBundle(key1: String, value1: String, key2: String, value2: String): Bundle =
        Bundle().apply {
            putString(key1, value1)
            putString(key2, value2)
        }

    /** Records that an ad of this kind (connect, disconnect, reward, smart) was shown. */
    @JvmStatic
    fun logAdShown(context: Context, kind: String) =
        logEvent(createBundle("label", kind, "detail", context.javaClass.simpleName), "AdShown10.0")

    @JvmStatic
    fun concat(vararg parts: Any?): StringBuilder {
        val sb = StringBuilder()
        // Each part is appended in its string form, so a null part adds the text "null":
        // concat("a", null, 1) gives "anull1".
        for (part in parts) sb.append(part)
        return sb
    }
}

fun String.createBundle(value1: String, key2: String, value2: String): Bundle =
    AnalyticsHelper.createBundle(this, value1, key2, value2)

fun Bundle.logEvent(name: String) = AnalyticsHelper.logEvent(this, name)

fun formatDetailJoin(vararg parts: Any?): StringBuilder = AnalyticsHelper.concat(*parts)
