/*
 * Keeps one lazily created, app-wide ResourceManager that owns a DrawableManager. On creation it
 * registers six groups of drawable ids with that manager, and afterwards it forwards drawable and
 * color-filter requests to it. getInstance and create lock the class, so concurrent first calls
 * still create and register only once. applyTint does not use the instance: it turns a TintInfo's
 * tint list and mode into a color filter on a drawable for a given state array.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.TintInfo;

import app.tint.ResourceGroups;

import com.oblavel.bitbak2024.R;

public final class ResourceManager {

    /**
     * SRC_IN draws the tint color only where the drawable itself has pixels.
     */
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    /**
     * Assigned only inside create, under the class lock. Read directly before the first
     * getInstance or create, it is still null.
     */
    public static ResourceManager instance;

    public DrawableManager drawableManager;

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            create();
        }
        return instance;
    }

    /**
     * Static and synchronized on the class, so it shares one lock with getInstance and create
     * while it delegates to DrawableManager.
     */
    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        return DrawableManager.getColorFilter(color, mode);
    }

    /**
     * A second call does nothing, so the groups are registered only once. The six arrays hold 3,
     * 7, 7, 3, 2 and 4 ids, 26 in all.
     */
    public static synchronized void create() {
        if (instance == null) {
            instance = new ResourceManager();
            instance.drawableManager = DrawableManager.create();

            // Drawable resource ids, one array per tint group
            ResourceGroups groups = new ResourceGroups();
            groups.primaryIds = new int[]{
                    R.drawable.ic_primary_1,
                    R.drawable.ic_primary_2,
                    R.drawable.ic_primary_3
            };
            groups.secondaryIds = new int[]{
                    R.drawable.ic_secondary_1,
                    R.drawable.ic_secondary_2,
                    R.drawable.ic_secondary_3,
                    R.drawable.ic_secondary_4,
                    R.drawable.ic_secondary_5,
                    R.drawable.ic_secondary_6,
                    R.drawable.ic_secondary_7
            };
            groups.tertiaryIds = new int[]{
                    R.drawable.ic_tertiary_1,
                    R.drawable.ic_tertiary_2,
                    R.drawable.ic_tertiary_3,
                    R.drawable.ic_tertiary_4,
                    R.drawable.ic_tertiary_5,
                    R.drawable.ic_tertiary_6,
                    R.drawable.ic_tertiary_7
            };
            groups.accentIds = new int[]{
                    R.drawable.ic_accent_1,
                    R.drawable.ic_accent_2,
                    R.drawable.ic_accent_3
            };
            groups.plainIds = new int[]{
                    R.drawable.ic_plain_1,
                    R.drawable.ic_plain_2
            };
            groups.extraIds = new int[]{
                    R.drawable.ic_extra_1,
                    R.drawable.ic_extra_2,
                    R.drawable.ic_extra_3,
                    R.drawable.ic_extra_4
            };

            // Registration comes after every array is filled, so DrawableManager receives the
            // complete groups.
            instance.drawableManager.register(groups);
        }
    }

    public static void applyTint(Drawable mutated, TintInfo tintInfo, int[] state) {
        PorterDuff.Mode innerMode = DrawableManager.DEFAULT_MODE;
        int[] currentState = mutated.getState();

        // Tint is applied only to the caller's own instance. If mutate returns a different object,
        // a filter set on that copy would not affect the drawable being drawn, so the method logs
        // and stops.
        if (mutated != mutated.mutate()) {
            Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
            return;
        }

        if (mutated instanceof LayerDrawable && mutated.isStateful()) {
            // If we have a LayerDrawable which is stateful, we need to reset the state
            // before applying tint
            mutated.setState(new int[0]);
            mutated.setState(currentState);
        }

        // With a tint list but no mode, innerMode (DrawableManager.DEFAULT_MODE) is used. With
        // only a mode, the list is null, createTintFilter returns null, and setColorFilter(null)
        // removes any existing filter.
        if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
            mutated.setColorFilter(createTintFilter(
                    tintInfo.mHasTintList ? tintInfo.mTintList : null,
                    tintInfo.mHasTintMode ? tintInfo.mTintMode : innerMode,
                    state));
        } else {
            mutated.clearColorFilter();
        }

        // Force a redraw on API 23 and below
        if (Build.VERSION.SDK_INT <= 23) {
            mutated.invalidateSelf();
        }
    }

    private static PorterDuffColorFilter createTintFilter(ColorStateList tint,
                                                          PorterDuff.Mode tintMode,
                                                          final int[] state) {
        // If either the tint list or the mode is missing, no filter is made.
        if (tint == null || tintMode == null) {
            return null;
        }
        // A state that has no entry in the list resolves to Color.TRANSPARENT before the filter is
        // looked up.
        return DrawableManager.getColorFilter(tint.getColorForState(state, Color.TRANSPARENT), tintMode);
    }

    /**
     * Requires getInstance or create to have run first, because drawableManager is assigned only
     * in create. This method is synchronized on the instance, whereas the static methods lock the
     * class.
     */
    public final synchronized Drawable getDrawable(Context context, int resId) {
        return drawableManager.getDrawable(context, resId);
    }
}
