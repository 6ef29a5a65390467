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
import androidx.lifecycle.MutableLiveData;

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
    public final int taskId;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        boolean z = false;
        switch (this.taskId) {
            case 0:
                MobileAds.initialize((MyApplication) this.argument, new AdsInitializationListener((AdManager) this.target));
                return;
            case 2:
                DiariasViewModel diariasViewModel = (DiariasViewModel) this.target;
                String str = (String) this.argument;
                diariasViewModel.getClass();
                try {
                    FavoritesStore store = FavoritesStore.getInstance(diariasViewModel.getApplication());
                    ArrayList favorites = store.loadFavorites();
                    if (favorites.contains(str)) {
                        favorites.remove(str);
                        z = false;
                    } else {
                        favorites.add(str);
                        z = true;
                    }
                    store.saveFavorites(favorites);
                    diariasViewModel.favoritoLiveData.postValue(Boolean.valueOf(z));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 4:
                IndexedCallback holder = (IndexedCallback) this.target;
                Uri uri = (Uri) this.argument;
                EditorImagemActivity editorImagemActivity = (EditorImagemActivity) holder.activity;
                if (!editorImagemActivity.isDestroyed() && !editorImagemActivity.isFinishing()) {
                    Intent intent = new Intent(editorImagemActivity, ShareActivity.class);
                    intent.putExtra("imageUri", uri.toString());
                    editorImagemActivity.startActivity(intent);
                    return;
                }
                return;
            case 5:
                IndexedCallback holder2 = (IndexedCallback) this.target;
                String str2 = (String) this.argument;
                EditorImagemActivity editorImagemActivity2 = (EditorImagemActivity) holder2.activity;
                if (!editorImagemActivity2.isDestroyed() && !editorImagemActivity2.isFinishing()) {
                    Toast.makeText(editorImagemActivity2, str2, 0).show();
                    return;
                }
                return;
            case 6:
                EditorImagemViewModel editorImagemViewModel = (EditorImagemViewModel) this.target;
                IndexedCallback holder3 = (IndexedCallback) this.argument;
                EditorImagemActivity editorImagemActivity3 = (EditorImagemActivity) holder3.activity;
                Bitmap bitmap2 = (Bitmap) editorImagemViewModel.resultBitmap.getValue();
                if (bitmap2 != null && !bitmap2.isRecycled()) {
                    try {
                        File file = new File(editorImagemViewModel.getApplication().getCacheDir(), "share_tmp.jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                            fileOutputStream.close();
                            Uri uriForFile = FileProvider.getUriForFile(editorImagemViewModel.getApplication(), editorImagemViewModel.getApplication().getString(R.string.id_app_provider), file);
                            editorImagemActivity3.runOnUiThread(new TaskDispatcher(4, holder3, uriForFile));
                            return;
                        } catch (Throwable th) {
                            fileOutputStream.close();
                            throw th;
                        }
                    } catch (Exception e) {
                        Log.e("EditorImagemViewModel", "Erro ao gerar Uri: " + e.getMessage());
                        editorImagemActivity3.runOnUiThread(new TaskDispatcher(5, holder3, "Erro ao preparar imagem para compartilhamento."));
                        return;
                    }
                } else {
                    editorImagemActivity3.runOnUiThread(new TaskDispatcher(5, holder3, "Imagem não disponível."));
                    return;
                }
            case 7:
                EditorImagemViewModel editorImagemViewModel2 = (EditorImagemViewModel) this.target;
                Uri uri2 = (Uri) this.argument;
                MutableLiveData mutableLiveData = editorImagemViewModel2.loadingState;
                MutableLiveData mutableLiveData2 = editorImagemViewModel2.errorMessage;
                try {
                    if (Build.VERSION.SDK_INT >= 28) {
                        ImageDecoder.Source createSource = ImageDecoder.createSource(editorImagemViewModel2.getApplication().getContentResolver(), uri2);
                        try {
                            bitmap = ImageDecoder.decodeBitmap(createSource, new DecoderConfigListener());
                        } catch (OutOfMemoryError ignored) {
                            System.gc();
                        }
                    } else {
                        bitmap = editorImagemViewModel2.decodeScaledBitmap(uri2);
                    }
                    if (bitmap == null) {
                        mutableLiveData2.postValue("Não foi possível carregar a imagem.");
                        mutableLiveData.postValue(Boolean.FALSE);
                        return;
                    }
                    Bitmap correctOrientation = editorImagemViewModel2.correctOrientation(bitmap, uri2);
                    Bitmap bitmap3 = editorImagemViewModel2.baseBitmap;
                    if (bitmap3 != null && !bitmap3.isRecycled()) {
                        editorImagemViewModel2.baseBitmap.recycle();
                    }
                    editorImagemViewModel2.baseBitmap = correctOrientation;
                    EditorSettings settings = editorImagemViewModel2.settings;
                    settings.filterIndex = 0;
                    settings.overlayIndex = 0;
                    editorImagemViewModel2.renderImage(editorImagemViewModel2.renderToken.incrementAndGet());
                    return;
                } catch (OutOfMemoryError oom) {
                    System.gc();
                    Log.e("EditorImagemViewModel", "OOM ao processar imagem cortada", oom);
                    mutableLiveData2.postValue("Memória insuficiente para processar imagem.");
                    mutableLiveData.postValue(Boolean.FALSE);
                    return;
                } catch (Exception e2) {
                    Log.e("EditorImagemViewModel", "Erro ao processar imagem cortada: " + e2.getMessage());
                    mutableLiveData2.postValue("Erro ao processar imagem.");
                    mutableLiveData.postValue(Boolean.FALSE);
                    return;
                }
            case 10:
                FrasesViewModel frasesViewModel = (FrasesViewModel) this.target;
                String str3 = (String) this.argument;
                FavoritesStore store2 = FavoritesStore.getInstance(frasesViewModel.getApplication());
                ArrayList favorites2 = store2.loadFavorites();
                synchronized (frasesViewModel.pendingItems) {
                    if (frasesViewModel.pendingItems.contains(str3)) {
                        frasesViewModel.pendingItems.remove(str3);
                        favorites2.remove(str3);
                    } else {
                        frasesViewModel.pendingItems.add(str3);
                        favorites2.add(str3);
                    }
                }
                store2.saveFavorites(favorites2);
                return;
            case 16:
                ShareActivity shareActivity = (ShareActivity) this.target;
                String str4 = (String) this.argument;
                try {
                    Uri parse = Uri.parse(str4);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    try (InputStream openInputStream = shareActivity.getContentResolver().openInputStream(parse)) {
                        BitmapFactory.decodeStream(openInputStream, null, options);
                    }
                    options.inSampleSize = BitmapSizeUtils.calculateInSampleSize(options.outWidth, options.outHeight);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap decoded;
                    try (InputStream openInputStream2 = shareActivity.getContentResolver().openInputStream(parse)) {
                        decoded = BitmapFactory.decodeStream(openInputStream2, null, options);
                    }
                    bitmap = decoded;
                } catch (OutOfMemoryError ignored) {
                    System.gc();
                } catch (Exception ignored) {
                }
                shareActivity.runOnUiThread(new TaskDispatcher(17, shareActivity, bitmap));
                return;
            case 17:
                ShareActivity shareActivity2 = (ShareActivity) this.target;
                Bitmap bitmap4 = (Bitmap) this.argument;
                if (shareActivity2.isDestroyed() || shareActivity2.isFinishing()) {
                    if (bitmap4 != null && !bitmap4.isRecycled()) {
                        bitmap4.recycle();
                        return;
                    }
                    return;
                }
                shareActivity2.sharedBitmap = bitmap4;
                if (bitmap4 != null) {
                    z = true;
                }
                shareActivity2.setButtonsEnabled(z);
                return;
        }
    }
}
