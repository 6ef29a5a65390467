package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Bitmap steps of the image editor (ui.criarimagem): load a background, darken it, draw the phrase.
 */
public final class BitmapUtils {

    /** Side of the square images the editor works on, the size the crop also produces. */
    public static final int SIZE = 400;

    /** Decodes the drawable unscaled and returns it as a mutable SIZE x SIZE ARGB_8888 bitmap. */
    public static Bitmap loadBitmap(Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeResource(resources, resId, options);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, SIZE, SIZE, true);
        return scaled.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Returns a darkened copy: each colour channel is scaled by (255 - level) / 255, so 0 leaves the
     * image as it is and 255 makes it black. Alpha is kept.
     */
    public static Bitmap applyFilter(Bitmap bitmap, int level) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int factor = 255 - level;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = ((p >> 16) & 0xff) * factor / 255;
            int g = ((p >> 8) & 0xff) * factor / 255;
            int b = (p & 0xff) * factor / 255;
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Draws the text centred and wrapped within a margin of a tenth of the width. position divides
     * the free height above the text: 2 centres it, larger values move it up, 1 puts it at the
     * bottom.
     */
    public static void drawText(TextPaint paint, Bitmap bitmap, String text, float position, int textSize) {
        paint.setTextSize(textSize);
        int margin = bitmap.getWidth() / 10;
        StaticLayout layout = StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, bitmap.getWidth() - 2 * margin)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.translate(margin, (bitmap.getHeight() - layout.getHeight()) / position);
        layout.draw(canvas);
        canvas.restore();
    }
}
