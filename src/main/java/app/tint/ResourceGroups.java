package app.tint;

/** Drawable resource ids by tint group. */
public final class ResourceGroups {
    public int[] primaryIds;
    public int[] secondaryIds;
    public int[] tertiaryIds;
    public int[] accentIds;
    public int[] plainIds;
    public int[] extraIds;
}
