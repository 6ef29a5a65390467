package unnamed;

/** What the image editor draws: background, text and how the text looks. Shared with the render thread. */
public final class EditorSettings {
    /** A drawable background; 0 means the background colour. A picked photo (baseBitmap) covers both. */
    public int backgroundResId;
    public int backgroundColor;
    public String text;
    public int textSize;
    public int textColor;
    public int outlineColor;
    public float outlineWidth;
    /** Asset path of the font; null is the default font. */
    public String fontPath;
    /** 0 top, 1 centre, 2 bottom. */
    public int textPosition;
    /** Added to each colour channel of the background, -255 to 255. */
    public int brightness;
    public int filterIndex;
    public int overlayIndex;
}
