/*
 * Checks that DrawCanvas.drawMultilineText, whose result is read here as a line count, breaks a
 * long text over several lines and keeps a short one on a single line.
 */
package elementare.frasesparastatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawCanvasTest {

    @Test
    public void wrapsLongLineAndKeepsShortOne() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 760, Bitmap.Config.ARGB_8888));
        Paint paint = new Paint();
        // 120 copies of "palavra " make 960 characters, far more than fit across the
        // 800-pixel-wide bitmap, so more than one line is expected.
        assertTrue(DrawCanvas.drawMultilineText("palavra ".repeat(120), 70, 80, paint, canvas, 47) > 1);
        assertEquals(1, DrawCanvas.drawMultilineText("Bom dia ", 70, 80, paint, canvas, 47));
    }
}
