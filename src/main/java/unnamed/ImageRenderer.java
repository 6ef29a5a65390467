/*
 * Draws the editor's 500 by 500 image. The background is drawn first with the brightness matrix
 * applied. The text is then wrapped to the width inside the margins, placed at the top, centre or
 * bottom, and drawn twice: a wide stroke in the outline colour, then the fill in the text colour.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Draws the editor's square image: background, its brightness, then the wrapped, outlined text. */
public final class ImageRenderer {
    /**
     * The text wraps at SIZE - 2 * MARGIN, which is 452 px.
     */
    public static final int SIZE = 500;
    public static final int MARGIN = 24;

    /** The background is the photo when there is one, else the drawable, else the colour. */
    public static Bitmap render(EditorSettings settings, Resources resources, Bitmap photo, Typeface typeface) {
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, SIZE, SIZE);

        Paint background = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The matrix adds b to red, green and blue and leaves alpha unchanged; with b = 60 a
        // channel of 100 becomes 160, and results are clamped at 255.
        float b = settings.brightness;
        background.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0})));
        // A photo that has been recycled is skipped in favour of the drawable or the colour.
        if (photo != null && !photo.isRecycled()) {
            canvas.drawBitmap(photo, null, bounds, background);
        } else if (settings.backgroundResId != 0) {
            Bitmap drawable = BitmapFactory.decodeResource(resources, settings.backgroundResId);
            canvas.drawBitmap(drawable, null, bounds, background);
            // The decoded drawable is recycled at once, because only the result bitmap is kept.
            drawable.recycle();
        } else {
            // The colour fill uses the same paint, so brightness also changes a plain colour
            // background.
            background.setColor(settings.backgroundColor);
            canvas.drawRect(bounds, background);
        }

        // The text must be non-null, because its length is read for the layout.
        String text = settings.text;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(settings.textSize);
        StaticLayout layout = StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, SIZE - 2 * MARGIN)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();

        float top;
        switch (settings.textPosition) {
            case 1:
                // Centre: a layout 100 px high gets top = (500 - 100) / 2 = 200.
                top = (SIZE - layout.getHeight()) / 2f;
                break;
            case 2:
                // Bottom: a layout 100 px high gets top = 500 - 24 - 100 = 376.
                top = SIZE - MARGIN - layout.getHeight();
                break;
            default:
                // Any position other than 1 or 2 is drawn at the top margin.
                top = MARGIN;
                break;
        }
        // save and restore undo the translate after drawing.
        canvas.save();
        canvas.translate(MARGIN, top);
        // The outline is a stroke drawn under the fill; half of it shows around each letter.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // With outlineWidth 3 the stroke is 6 px, so about 3 px shows outside each letter.
        paint.setStrokeWidth(settings.outlineWidth * 2);
        paint.setColor(settings.outlineColor);
        layout.draw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.textColor);
        // The fill drawn second covers the inner half of the stroke.
        layout.draw(canvas);
        canvas.restore();
        return result;
    }
}
