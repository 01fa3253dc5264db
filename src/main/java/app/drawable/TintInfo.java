package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** The tint that ResourceManager.applyTint puts on a drawable. */
public final class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTint;
    public boolean hasTintMode;
}
