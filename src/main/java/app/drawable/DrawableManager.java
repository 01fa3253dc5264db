/*
 * Gives each registered drawable id one of six fixed colours, chosen by its group, and tints
 * matching drawables as they load. register walks the six id arrays of a ResourceGroups in a fixed
 * order, so an id listed in two groups keeps the later group's colour. getDrawable loads through
 * ContextCompat and returns a missing or unregistered drawable as it is. A registered drawable is
 * mutated and then tinted in SRC_IN mode through ResourceManager.applyTint. getColorFilter is a
 * separate static, synchronized cache of colour filters that every instance shares.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.util.SparseIntArray;

import androidx.appcompat.widget.TintInfo;
import androidx.core.content.ContextCompat;

import app.tint.ResourceGroups;

/** Loads drawables and tints those whose ids are in a registered group, one colour per group. */
public final class DrawableManager {

    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    // primary, secondary, tertiary, accent, plain, extra
    private static final int[] GROUP_COLORS = {
            0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFFF8F00, 0xFF616161, 0xFFC62828
    };

    /**
     * Holds at most six filters, and a seventh key evicts the least recently used one.
     */
    private static final LruCache<Integer, PorterDuffColorFilter> FILTERS = new LruCache<>(6);

    private final SparseIntArray tints = new SparseIntArray();

    public static DrawableManager create() {
        return new DrawableManager();
    }

    public void register(ResourceGroups groups) {
        int[][] all = {groups.primaryIds, groups.secondaryIds, groups.tertiaryIds,
                groups.accentIds, groups.plainIds, groups.extraIds};
        for (int g = 0; g < all.length; g++) {
            for (int id : all[g]) {
                tints.put(id, GROUP_COLORS[g]);
            }
        }
    }

    public Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null || tints.indexOfKey(resId) < 0) {
            return drawable;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable mutated = drawable.mutate();
        TintInfo tint = new TintInfo();
        tint.mTintList = ColorStateList.valueOf(tints.get(resId));
        tint.mTintMode = DEFAULT_MODE;
        tint.mHasTintList = true;
        tint.mHasTintMode = true;
        ResourceManager.applyTint(mutated, tint, mutated.getState());
        return mutated;
    }

    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        // For example, color 1 gives (31 + 1) * 31 = 992, plus the mode's hash. The arithmetic is
        // int, so large colours wrap around.
        int key = (31 + color) * 31 + mode.hashCode();
        PorterDuffColorFilter filter = FILTERS.get(key);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, mode);
            FILTERS.put(key, filter);
        }
        return filter;
    }
}
