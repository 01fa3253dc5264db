package androidx.recyclerview.widget;

import android.view.View;

/**
 * A small holder: p(view) wraps an included item view; (size, flag) makes an empty one, sized for
 * the entries a caller will keep.
 */
public final class r0_2 {
    public final View view;
    public final int size;
    public final boolean flag;

    public r0_2(int size, boolean flag) {
        this(null, size, flag);
    }

    private r0_2(View view, int size, boolean flag) {
        this.view = view;
        this.size = size;
        this.flag = flag;
    }

    public static r0_2 p(View view) {
        return new r0_2(view, 0, false);
    }
}
