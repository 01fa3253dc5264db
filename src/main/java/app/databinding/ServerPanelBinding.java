package app.databinding;

import android.view.View;

/** The selected-server panel that the home screen includes. */
public final class ServerPanelBinding {
    public final View root;

    private ServerPanelBinding(View root) {
        this.root = root;
    }

    public static ServerPanelBinding bind(View view) {
        return new ServerPanelBinding(view);
    }
}
