package android.support.v4.media.session;

import android.content.Context;
import android.view.View;

import analytics.AnalyticsHelper;

/** View lookup and ad-shown reporting used across the app. */
public final class g_2 {

    private g_2() {
    }

    /** The child of view with this id, or null; typed by the caller. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T q(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** Records that an ad of this kind (connect, disconnect, reward, smart) was shown. */
    public static void F(Context context, String kind) {
        AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", kind, "detail", context.getClass().getSimpleName()), "AdShown10.0");
    }
}
