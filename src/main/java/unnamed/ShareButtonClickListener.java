/*
 * A button's mode picks one action. It either shares the image whose uri arrived as the imageUri
 * extra, to a fixed app or through the system chooser, or saves the screen's bitmap through
 * MediaStore. Share paths set the activity's sharing flag before starting the other app. Results
 * and errors reach the user through a Snackbar kept on the activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.share.ShareActivity;

import java.io.OutputStream;

/** The six buttons of ShareActivity: 0-3 send to one app, 4 any app, other = save to the gallery. */
public final class ShareButtonClickListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final int mode;

    public ShareButtonClickListener(ShareActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Without an image there is nothing to send; saving then reports the failure.
        if (mode < 5 && activity.getIntent().getStringExtra("imageUri") == null) return;
        switch (mode) {
            case 0:
                enviar("com.whatsapp", "WhatsApp");
                break;
            case 1:
                enviar("com.facebook.katana", "Facebook");
                break;
            case 2:
                enviar("com.instagram.android", "Instagram");
                break;
            case 3:
                enviar("org.telegram.messenger", "Telegram");
                break;
            case 4:
                activity.sharing = true;
                // The chooser offers every app that accepts an image/jpeg ACTION_SEND, so no
                // install check is needed here.
                activity.startActivity(Intent.createChooser(envio(), "Compartilhar com:"));
                break;
            default:
                mensagem(salvar() ? "Imagem salva na galeria!" : "Não foi possível salvar a imagem.");
                break;
        }
    }

    private Intent envio() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(activity.getIntent().getStringExtra("imageUri")));
        // Grants the receiving app read access to the uri, which it would otherwise be refused for
        // a content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void enviar(String pacote, String nome) {
        Intent intent = envio();
        // setPackage limits the send to one app. If that app is absent, startActivity throws
        // ActivityNotFoundException, which the catch below turns into a message.
        intent.setPackage(pacote);
        try {
            // sharing is set before the start, so it is already true if startActivity throws.
            activity.sharing = true;
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mensagem(nome + " não está instalado.");
        }
    }

    private boolean salvar() {
        Bitmap bitmap = activity.sharedBitmap;
        // A missing or recycled bitmap cannot be compressed, so saving fails early and shows the
        // failure text.
        if (bitmap == null || bitmap.isRecycled()) return false;
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own name, in the form frase_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "frase_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from API 29 (Q) on; on older versions the file goes to
        // MediaStore's default place for images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider does not create the row, which reports as not
            // saved.
            if (uri == null) return false;
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                // try-with-resources closes the stream. compress returns false on failure, and a
                // null stream also counts as failure.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    private void mensagem(String texto) {
        // The Snackbar is kept on the activity and anchored to its root_container view.
        activity.snackbar = Snackbar.make(activity.findViewById(R.id.root_container), texto, Snackbar.LENGTH_LONG);
        activity.snackbar.show();
    }
}
