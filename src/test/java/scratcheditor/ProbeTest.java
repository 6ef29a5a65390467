package scratcheditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.net.Uri;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test public void probe() throws Exception {
        EditorSettings s = new EditorSettings();
        s.backgroundResId = elementare.frasesparastatus.R.drawable.fundo_1;
        s.text = "Bom dia"; s.textSize = 32; s.textColor = Color.WHITE; s.outlineColor = Color.BLACK; s.outlineWidth = 2;
        Typeface tf = FontCache.getInstance().getTypeface(RuntimeEnvironment.getApplication(), "fonts/fonte1.ttf");
        Bitmap a = ImageRenderer.render(s, RuntimeEnvironment.getApplication().getResources(), null, tf);
        System.out.println("DESC1 [" + shadowOf(a).getDescription() + "] px=" + Integer.toHexString(a.getPixel(5,495)));
        s.textColor = Color.RED; s.text = "Outro";
        Bitmap b = ImageRenderer.render(s, RuntimeEnvironment.getApplication().getResources(), null, tf);
        System.out.println("DESC2 [" + shadowOf(b).getDescription() + "] same=" + a.sameAs(b));
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 20; y++) src.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        Matrix m = new Matrix(); m.postRotate(90);
        Bitmap r = Bitmap.createBitmap(src, 0, 0, 40, 20, m, true);
        System.out.println("ROT " + r.getWidth() + "x" + r.getHeight() + " " + Integer.toHexString(r.getPixel(2,2)) + " " + Integer.toHexString(r.getPixel(r.getWidth()-3, r.getHeight()-3)));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { src.compress(Bitmap.CompressFormat.JPEG, 100, o); }
        System.out.println("JPG len " + f.length());
        Bitmap d = BitmapFactory.decodeFile(f.getAbsolutePath());
        System.out.println("DEC " + d + (d == null ? "" : d.getWidth() + "x" + d.getHeight() + " " + Integer.toHexString(d.getPixel(2,2))));
        ImageDecoder.Source so = ImageDecoder.createSource(RuntimeEnvironment.getApplication().getContentResolver(), Uri.fromFile(f));
        try { Bitmap e = ImageDecoder.decodeBitmap(so, new DecoderConfigListener()); System.out.println("IDEC " + e.getWidth() + "x" + e.getHeight() + " " + Integer.toHexString(e.getPixel(2,2)));} catch (Throwable t) { System.out.println("IDEC fail " + t); }
        Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        new Canvas(c).drawColor(Color.GREEN);
        Paint p = new Paint(); p.setColor(Color.YELLOW);
        new Canvas(c).drawRect(0,0,5,5,p);
        System.out.println("DRAW " + Integer.toHexString(c.getPixel(1,1)) + " " + Integer.toHexString(c.getPixel(8,8)));
    }
}
