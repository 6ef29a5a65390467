/*
 * Holds the editor settings and the base photo and turns them into a rendered bitmap published
 * through LiveData. scheduleRender debounces changes by cancelling the pending task and posting a
 * new one 250 ms later on the main handler. renderImage compares its token snapshot with
 * renderToken before and after drawing, dropping the result if they differ, and reports failures
 * through errorMessage. decodeScaledBitmap and correctOrientation load a photo from a Uri at
 * reduced size and apply its EXIF rotation, falling back to the input bitmap on failure. onCleared
 * cancels the pending render, stops the executor and recycles baseBitmap.
 */
package elementare.frasesparastatus.ui.editor;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import elementare.frasesparastatus.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BitmapSizeUtils;
import unnamed.EditorSettings;
import unnamed.FontCache;
import unnamed.ImageRenderer;
import unnamed.IndexedRunnable;

public class EditorImagemViewModel extends AndroidViewModel {

    /**
     * One mutable instance is shared by the activity and the renderer; the reference is final but
     * its fields change.
     */
    public final EditorSettings settings;
    public Bitmap baseBitmap; // foto original (sem texto)

    // Infraestrutura de Performance
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the next scheduleRender call can cancel it before it runs.
     */
    public IndexedRunnable renderTask;

    // Contador atômico para evitar que renders antigos sobrescrevam os novos
    public final AtomicInteger renderToken = new AtomicInteger(0);

    public final MutableLiveData<Bitmap> resultBitmap = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Defaults: white text with a 2.0 black outline, size 32, background fundo_1; a null fontPath
     * makes renderImage fall back to fonts/fonte1.ttf.
     */
    public EditorImagemViewModel(@NonNull Application application) {
        super(application);
        this.settings = new EditorSettings();
        settings.backgroundResId = R.drawable.fundo_1;
        settings.text = "";
        settings.textSize = 32;
        settings.textColor = Color.rgb(255, 255, 255);
        settings.outlineColor = Color.rgb(0, 0, 0);
        settings.outlineWidth = 2.0F;
        settings.fontPath = null;
        settings.textPosition = 0;
        settings.brightness = 0;
    }

    /**
     * Returns either the input unchanged or a new rotated bitmap; in the rotated case the input
     * has been recycled, so callers must use only the returned bitmap. Only the 90, 180 and 270
     * rotation tags are handled, and mirrored or unknown orientations fall through to the default.
     */
    public final Bitmap correctOrientation(Bitmap bitmap, Uri uri) {
        try (InputStream input = getApplication().getContentResolver().openInputStream(uri)) {
            // The Uri is opened a second time just for EXIF; if no stream is available the bitmap
            // is returned as is.
            if (input == null) return bitmap;
            ExifInterface exif = new ExifInterface(input);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );

            Matrix matrix = new Matrix();

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                default:
                    return bitmap; // não precisa girar
            }

            try {
                // For 90 and 270 degrees width and height swap, e.g. 3000x4000 becomes 4000x3000;
                // the final true enables filtering during the transform.
                Bitmap rotated = Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        matrix,
                        true
                );
                bitmap.recycle(); // libera original
                return rotated;

            } catch (OutOfMemoryError e) {
                System.gc(); // pede limpeza de memória
                return bitmap; // mantém original se não tiver memória
            }

        } catch (Exception e) {
            // Any failure to open or parse the EXIF data leaves the bitmap unrotated.
            return bitmap;
        }
    }
    /**
     * Two-pass decode: first only the bounds, then the pixels at the sample size derived from
     * them. May return null on OutOfMemoryError or an undecodable stream.
     */
    public final Bitmap decodeScaledBitmap(Uri uri) throws IOException {

        ContentResolver resolver = getApplication().getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeStream only fills outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;

        try (InputStream input = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        }

        // 🔥 calcula escala ideal
        options.inSampleSize = BitmapSizeUtils.calculateInSampleSize(
                options.outWidth,
                options.outHeight
        );

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // The first pass consumed the stream, so the Uri has to be opened again for the real
        // decode.
        try (InputStream input = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (OutOfMemoryError e) {
            // sem memória: libera o que puder e desiste
            System.gc();
            return null;
        }
    }

    //  FLUXO CENTRALIZADO DE RENDERIZAÇÃO DA IMAGEM
    public final void renderImage(int tokenSnapshot) {
        try {
            // A stale request returns at once, yet the finally block still resets loadingState.
            if (renderToken.get() != tokenSnapshot) return;

            // Copies the reference, not the fields, so values changed during rendering can still
            // be read mid-render.
            EditorSettings localSettings = settings;

            String fontePath = localSettings.fontPath;
            if (fontePath == null) {
                fontePath = "fonts/fonte1.ttf";
            }

            // Busca Typeface (fonte padrão se nenhuma foi escolhida)
            Typeface typeface = FontCache.getInstance()
                    .getTypeface(getApplication(), fontePath);

            // Renderização principal
            Bitmap generated = ImageRenderer.render(localSettings, getApplication().getResources(), baseBitmap, typeface);

            // Se o usuário mudou algo durante a renderização
            if (renderToken.get() != tokenSnapshot) {
                // A result that went stale while drawing is recycled rather than published.
                generated.recycle();
                return;
            }

            // postValue works from any thread; if several values are posted before the main thread
            // runs, only the last one is delivered.
            resultBitmap.postValue(generated);

        } catch (OutOfMemoryError e) {
            System.gc();
            Log.e("EditorImagemViewModel", "OOM ao renderizar", e);
            errorMessage.postValue("Memória insuficiente para gerar imagem.");

        } catch (Exception e) {
            Log.e("EditorImagemViewModel", "Erro ao renderizar: " + e.getMessage());
            errorMessage.postValue("Erro ao gerar imagem.");

        } finally {
            loadingState.postValue(false);
        }
    }

    /**
     * Debounce example: calls at 0, 100 and 200 ms each cancel the previous task, so only the last
     * one runs, at about 450 ms.
     */
    public final void scheduleRender() {
        if (renderTask != null) {
            mainHandler.removeCallbacks(renderTask);
        }

        renderTask = new IndexedRunnable(this, 13);

        // pequeno debounce (evita travar em sliders rápidos)
        mainHandler.postDelayed(renderTask, 250);
    }

    @Override
    public final void onCleared() {
        // The pending render is cancelled before the executor stops so nothing runs after the view
        // model is cleared.
        if (renderTask != null) mainHandler.removeCallbacks(renderTask);
        // shutdownNow interrupts the running task and discards any queued ones.
        executor.shutdownNow();
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        super.onCleared();
    }
}
