package G;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Notification builder: s holds the icon, e the title, f the text, g the tap intent, j the priority. */
public final class x_2 {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Notification s = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;

    private final Context context;
    private final String channelId;

    public x_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Caps a text at 5 KB, as the platform keeps no more of it. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        return builder.setSmallIcon(s.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setPriority(j)
                .build();
    }
}
