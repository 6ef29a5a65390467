package elementare.frasesparastatus.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a phrase over several lines on a canvas, in the paint's typeface and colour.
 */
public class DrawCanvas {

    /**
     * Sets the paint to fontSize, breaks the text at spaces so each line fits between x and the
     * same margin on the right, and starts a new line at each line break. The first baseline is y,
     * each next one fontSize lower. Returns the number of lines drawn.
     */
    public static int drawMultilineText(String text, int x, int y, Paint paint, Canvas canvas, int fontSize) {
        paint.setTextSize(fontSize);
        int maxWidth = canvas.getWidth() - 2 * x;
        int lines = 0;
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && paint.measureText(candidate) > maxWidth) {
                    canvas.drawText(line, x, y + lines++ * fontSize, paint);
                    line = word;
                } else {
                    line = candidate;
                }
            }
            canvas.drawText(line, x, y + lines++ * fontSize, paint);
        }
        return lines;
    }
}
