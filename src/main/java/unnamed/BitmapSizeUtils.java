package unnamed;

/** Sample size for decoding photos no larger than needed. */
public final class BitmapSizeUtils {
    public static final int MAX_SIZE = 1080;

    /** The largest power of two that keeps both sides at least MAX_SIZE (1 for small or unknown sizes). */
    public static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        while (width / (inSampleSize * 2) >= MAX_SIZE && height / (inSampleSize * 2) >= MAX_SIZE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
