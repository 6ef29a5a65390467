/*
 * Pairs a task number with a target and an argument, and on run casts both to the types that
 * number expects and does one job: ads setup, toggling a saved favourite phrase, preparing or
 * loading images for the editor and share screens, or showing results. Background cases never
 * touch views directly; they build a new TaskDispatcher and hand it to runOnUiThread, so case 6
 * continues in case 4 or 5 and case 16 always continues in case 17. Favourites are persisted
 * through the shared FavoritesStore, and the image cases read and replace bitmaps held by the view
 * model or activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.diarias.DiariasViewModel;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;
import elementare.frasesparastatus.ui.editor.EditorImagemViewModel;
import elementare.frasesparastatus.ui.frases.FrasesViewModel;
import elementare.frasesparastatus.ui.share.ShareActivity;
import elementare.frasesparastatus.ui.splash.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** Runs one of several deferred tasks, selected by {@code taskId}, on two captured values. */
public final class TaskDispatcher implements Runnable {
    /**
     * Numbers without a case here, such as 1 or 3, fall through the switch and do nothing.
     */
    public final int taskId;
    /**
     * Receiver of the task; its type depends on taskId, and a mismatched pairing throws
     * ClassCastException at the cast.
     */
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // The application is the context; the listener wraps the AdManager so
                // initialization completion can be reported back to it.
                MobileAds.initialize((MyApplication) this.argument, new AdsInitializationListener((AdManager) this.target));
                return;
            case 2: {
                DiariasViewModel viewModel = (DiariasViewModel) this.target;
                String phrase = (String) this.argument;
                try {
                    // Toggle: a phrase already stored is removed, otherwise appended, and the new
                    // state is posted. Example: "a" with stored ["a","b"] saves ["b"] and posts
                    // false.
                    FavoritesStore store = FavoritesStore.getInstance(viewModel.getApplication());
                    ArrayList<String> favorites = store.loadFavorites();
                    boolean favorite;
                    if (favorites.contains(phrase)) {
                        favorites.remove(phrase);
                        favorite = false;
                    } else {
                        favorites.add(phrase);
                        favorite = true;
                    }
                    store.saveFavorites(favorites);
                    viewModel.favoritoLiveData.postValue(favorite);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 4: {
                IndexedCallback holder = (IndexedCallback) this.target;
                Uri uri = (Uri) this.argument;
                EditorImagemActivity activity = (EditorImagemActivity) holder.activity;
                // A destroyed or finishing activity must not start another screen, so the share is
                // silently dropped.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    // The URI travels as a string extra under "imageUri".
                    intent.putExtra("imageUri", uri.toString());
                    activity.startActivity(intent);
                    return;
                }
                return;
            }
            case 5: {
                IndexedCallback holder = (IndexedCallback) this.target;
                String message = (String) this.argument;
                EditorImagemActivity activity = (EditorImagemActivity) holder.activity;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            case 6: {
                EditorImagemViewModel viewModel = (EditorImagemViewModel) this.target;
                IndexedCallback holder = (IndexedCallback) this.argument;
                EditorImagemActivity activity = (EditorImagemActivity) holder.activity;
                // The rendered result is read from the view model; a null or recycled bitmap
                // cannot be compressed, so the user gets a message instead.
                Bitmap rendered = viewModel.resultBitmap.getValue();
                if (rendered != null && !rendered.isRecycled()) {
                    try {
                        // A fixed name in the cache directory means each share overwrites the
                        // previous temporary file.
                        File file = new File(viewModel.getApplication().getCacheDir(), "share_tmp.jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // JPEG at quality 95 is written before the stream is closed, so the
                            // file is complete before a URI for it is handed out.
                            rendered.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                            fileOutputStream.close();
                            // FileProvider requires this authority to match a provider configured
                            // for the app; otherwise getUriForFile throws and the catch below
                            // shows the preparation error.
                            Uri uriForFile = FileProvider.getUriForFile(viewModel.getApplication(), viewModel.getApplication().getString(R.string.id_app_provider), file);
                            activity.runOnUiThread(new TaskDispatcher(4, holder, uriForFile));
                            return;
                        } catch (Throwable th) {
                            // Closing here releases the file on a failed compress or URI lookup
                            // before the exception reaches the outer catch.
                            fileOutputStream.close();
                            throw th;
                        }
                    } catch (Exception e) {
                        Log.e("EditorImagemViewModel", "Erro ao gerar Uri: " + e.getMessage());
                        activity.runOnUiThread(new TaskDispatcher(5, holder, "Erro ao preparar imagem para compartilhamento."));
                        return;
                    }
                } else {
                    activity.runOnUiThread(new TaskDispatcher(5, holder, "Imagem não disponível."));
                    return;
                }
            }
            case 7: {
                EditorImagemViewModel viewModel = (EditorImagemViewModel) this.target;
                Uri uri = (Uri) this.argument;
                Bitmap bitmap = null;
                try {
                    // Android P and later use ImageDecoder; older versions fall back to the view
                    // model's scaled decode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.Source source = ImageDecoder.createSource(viewModel.getApplication().getContentResolver(), uri);
                        try {
                            bitmap = ImageDecoder.decodeBitmap(source, new DecoderConfigListener());
                        } catch (OutOfMemoryError ignored) {
                            // An OOM during decode leaves bitmap null, which leads into the "could
                            // not load" branch below.
                            System.gc();
                        }
                    } else {
                        bitmap = viewModel.decodeScaledBitmap(uri);
                    }
                    if (bitmap == null) {
                        viewModel.errorMessage.postValue("Não foi possível carregar a imagem.");
                        viewModel.loadingState.postValue(Boolean.FALSE);
                        return;
                    }
                    Bitmap oriented = viewModel.correctOrientation(bitmap, uri);
                    // The old base bitmap is recycled before being replaced, to free its pixel
                    // memory at once.
                    if (viewModel.baseBitmap != null && !viewModel.baseBitmap.isRecycled()) {
                        viewModel.baseBitmap.recycle();
                    }
                    viewModel.baseBitmap = oriented;
                    EditorSettings settings = viewModel.settings;
                    // A newly loaded image starts with filter and overlay both reset to index 0.
                    settings.filterIndex = 0;
                    settings.overlayIndex = 0;
                    // Rendering receives a fresh token, one greater than the last issued.
                    viewModel.renderImage(viewModel.renderToken.incrementAndGet());
                    return;
                } catch (OutOfMemoryError oom) {
                    // Catches OOM raised after decoding, in orientation correction or rendering;
                    // the error is posted and loading cleared so the UI does not stay busy.
                    System.gc();
                    Log.e("EditorImagemViewModel", "OOM ao processar imagem cortada", oom);
                    viewModel.errorMessage.postValue("Memória insuficiente para processar imagem.");
                    viewModel.loadingState.postValue(Boolean.FALSE);
                    return;
                } catch (Exception e) {
                    Log.e("EditorImagemViewModel", "Erro ao processar imagem cortada: " + e.getMessage());
                    viewModel.errorMessage.postValue("Erro ao processar imagem.");
                    viewModel.loadingState.postValue(Boolean.FALSE);
                    return;
                }
            }
            case 10: {
                FrasesViewModel viewModel = (FrasesViewModel) this.target;
                String phrase = (String) this.argument;
                FavoritesStore store = FavoritesStore.getInstance(viewModel.getApplication());
                ArrayList<String> favorites = store.loadFavorites();
                // The choice follows pendingItems, not the loaded list; locking on it keeps the
                // contains check and the add or remove together.
                synchronized (viewModel.pendingItems) {
                    if (viewModel.pendingItems.contains(phrase)) {
                        viewModel.pendingItems.remove(phrase);
                        favorites.remove(phrase);
                    } else {
                        viewModel.pendingItems.add(phrase);
                        favorites.add(phrase);
                    }
                }
                store.saveFavorites(favorites);
                return;
            }
            case 16: {
                ShareActivity activity = (ShareActivity) this.target;
                String imageUri = (String) this.argument;
                Bitmap bitmap = null;
                try {
                    Uri uri = Uri.parse(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // First pass decodes bounds only, filling outWidth and outHeight without
                    // allocating pixels, so the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true;
                    // Each pass opens a new stream because the first decode consumes its input.
                    try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(input, null, options);
                    }
                    options.inSampleSize = BitmapSizeUtils.calculateInSampleSize(options.outWidth, options.outHeight);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap decoded;
                    try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
                        decoded = BitmapFactory.decodeStream(input, null, options);
                    }
                    bitmap = decoded;
                } catch (OutOfMemoryError ignored) {
                    System.gc();
                } catch (Exception ignored) {
                }
                activity.runOnUiThread(new TaskDispatcher(17, activity, bitmap));
                return;
            }
            case 17: {
                ShareActivity activity = (ShareActivity) this.target;
                Bitmap decoded = (Bitmap) this.argument;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    // Nobody will display the bitmap once the activity is gone, so it is recycled
                    // at once rather than left for the collector.
                    if (decoded != null && !decoded.isRecycled()) {
                        decoded.recycle();
                        return;
                    }
                    return;
                }
                activity.sharedBitmap = decoded;
                // Buttons are enabled only when a bitmap was decoded; a null from case 16 keeps
                // them disabled.
                activity.setButtonsEnabled(decoded != null);
                return;
            }
        }
    }
}
