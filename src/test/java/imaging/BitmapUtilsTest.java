/*
 * Checks that BitmapUtils.applyFilter with the value 51 darkens a bitmap filled with one colour.
 */
package imaging;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void applyFilterDarkens() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 100, 50));
        // Each expected channel is the input channel times (255 - 51) / 255 = 0.8, so 200 becomes
        // 160, 100 becomes 80 and 50 becomes 40.
        assertEquals(Color.rgb(160, 80, 40), BitmapUtils.applyFilter(bitmap, 51).getPixel(2, 2));
    }
}
