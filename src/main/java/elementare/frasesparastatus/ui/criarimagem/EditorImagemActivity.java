/*
 * Builds a shareable image of a phrase, taken from the intent extra "frase", drawn onto either a
 * bundled background drawable or a photo the user picked and cropped. The editing state lives in
 * public fields: background id, overlay colour, filter level, text size, line spacing, colours and
 * typeface. Each render method reads these fields, rebuilds a bitmap from scratch, stores it in
 * editedBitmap and shows it in previewView, and refreshPreview chooses the render method that fits
 * the current background. A picked image goes through the result code 456, then startCrop, then
 * the UCrop result, which is decoded into sourceBitmap and passed to applyPickedImage. The share
 * action writes editedBitmap as a JPEG to the cache and gives ShareActivity a FileProvider URI.
 */
package elementare.frasesparastatus.ui.criarimagem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import unnamed.ActionRunnable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.share.ShareActivity;

import imaging.BitmapUtils;

import editor.EditorClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import utils.AppUtils;

import androidx.core.content.ContextCompat;

public class EditorImagemActivity extends AppCompatActivity {

    public AdView adView = null;
    public ImageView previewView = null;
    public FrameLayout adContainer = null;

    /**
     * Asset path of the chosen font. While it is null, each render keeps the typeface already
     * loaded, which starts as fonts/fonte1.ttf.
     */
    public String fontPath;
    /**
     * Drawable id of the background. The value 0 (INITIAL_STATE) means the cropped photo in
     * sourceBitmap is used instead, and refreshPreview and renderEditedImage branch on it.
     */
    public int backgroundResId;
    /**
     * Colour painted over fundo_1 before the text is drawn. The value 0 leaves that background
     * untouched and makes refreshPreview choose renderDefaultImage.
     */
    public int overlayColor;
    public int textSize;
    public float lineSpacing;
    public int textColor;
    public int shadowColor;


    public TextPaint textPaint = null;
    public Typeface typeface = null;
    public String phrase = "";
    public static final int INITIAL_STATE = 0;

    /**
     * sourceBitmap holds the decoded crop result. editedBitmap holds the last composed image, and
     * that is the bitmap the share action saves.
     */
    public Bitmap sourceBitmap = null;
    public Bitmap editedBitmap = null;
    /**
     * Strength passed to BitmapUtils.applyFilter. A value of 0 skips filtering in every render
     * method.
     */
    public int filterLevel;
    public int defaultFilterLevel;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criar_imagem);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Criar Imagem");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        fontPath = null;
        backgroundResId = R.drawable.fundo_1;
        overlayColor = 0;
        defaultFilterLevel = 32;
        textSize = 32;
        lineSpacing = 2.0f;


        textColor = Color.rgb(255, 255, 255);
        shadowColor = Color.rgb(0, 0, 0);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/fonte1.ttf");
        // The local paint is configured fully and then stored in the field. Anti-aliasing,
        // dithering and bitmap filtering smooth the text, and the shadow is offset 1 px right and
        // down with a radius of 1.1.
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFilterBitmap(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);
        textPaint.setShadowLayer(1.1f, 1.0f, 1.0f, shadowColor);
        this.textPaint = textPaint;


        HorizontalScrollView rlEditor = findViewById(R.id.rl_editor);
        rlEditor.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));


        // Each tool row gets the same listener type with its own integer code from 0 to 8, so one
        // listener class serves all nine rows.
        RelativeLayout rlGaleria = findViewById(R.id.rl_galeria);
        rlGaleria.setOnClickListener(new EditorClickListener(this, 1));

        RelativeLayout rlCamera = findViewById(R.id.rl_camera);
        rlCamera.setOnClickListener(new EditorClickListener(this, 2));

        RelativeLayout rlCorFundo = findViewById(R.id.rl_cor_fundo);
        rlCorFundo.setOnClickListener(new EditorClickListener(this, 3));

        RelativeLayout rlTamanho = findViewById(R.id.rl_tamanho);
        rlTamanho.setOnClickListener(new EditorClickListener(this, 4));

        RelativeLayout rlPosicao = findViewById(R.id.rl_posicao);
        rlPosicao.setOnClickListener(new EditorClickListener(this, 5));

        RelativeLayout rlFonte = findViewById(R.id.rl_fonte);
        rlFonte.setOnClickListener(new EditorClickListener(this, 6));

        RelativeLayout rlEditar = findViewById(R.id.rl_editar_texto);
        rlEditar.setOnClickListener(new EditorClickListener(this, 7));

        RelativeLayout rlTextColor = findViewById(R.id.rl_cor_texto);
        rlTextColor.setOnClickListener(new EditorClickListener(this, 8));

        RelativeLayout rlBrilho = findViewById(R.id.rl_brilho_imagem);
        rlBrilho.setOnClickListener(new EditorClickListener(this, 0));

        this.previewView = findViewById(R.id.image_view);
        this.phrase = getIntent().getStringExtra("frase");


        // Renders fundo_1 with the phrase so the preview is not empty on first show. The phrase
        // has to be read from the intent before this call.
        renderDefaultImage();


        this.adContainer = findViewById(R.id.ad_view_container);
        if (AppUtils.shouldShowAds()) {
            // The runnable is posted only when ads are enabled, and it runs later from the UI
            // thread's message queue rather than inside onCreate.
            this.adContainer.post(new ActionRunnable(this, 12));
        }

        this.phrase = getIntent().getStringExtra("frase");
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_imagem, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_share) {

            try {
                byte[] bytes = null;

                Bitmap bitmap;

                // When nothing has been composed yet, the action is consumed without opening the
                // share screen.
                if ((bitmap = this.editedBitmap) == null) {
                    return true;
                }

                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // If compression throws, bytes stays null, writing the file fails and
                    // ShareActivity is not started.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    bytes = byteArrayOutputStream.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Intent shareActivity = new Intent(this, ShareActivity.class);
                // The same cache file is overwritten on every share. It is exposed through the
                // FileProvider authority from R.string.id_app_provider and passed as the string
                // extra "imageUri".
                File file = new File(getCacheDir(), "share_tmp.jpg");
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
                shareActivity.putExtra("imageUri", FileProvider.getUriForFile(this, getString(R.string.id_app_provider), file).toString());
                startActivity(shareActivity);


            } catch (Exception e) {
                // Any failure while writing the file or building the URI ends here with a toast
                // instead of a crash.
                Toast.makeText(getApplicationContext(), "Erro ao preparar imagem para compartilhamento.", Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }


    /**
     * Launches UCropActivity through an intent built by hand, whose extras use UCrop's own keys.
     * It asks for a square 1:1 crop, an output capped at 400 by 400, and JPEG quality 98, and the
     * result is written to the cache file "imagecrop", replaced on each crop.
     */
    public final void startCrop(Uri sourceUri) {

        Bundle options = new Bundle();

        options.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Cortar Imagem");
        options.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL});
        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        options.putInt("com.yalantis.ucrop.CompressionQuality", 98);
        options.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 25.0f);

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "imagecrop"));

        Bundle args = new Bundle();
        args.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
        args.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        args.putAll(options);
        args.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
        args.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
        // The 400 px cap matches the 400 by 400 scaling in applyPickedImage and renderEditedImage.
        args.putInt("com.yalantis.ucrop.MaxSizeX", 400);
        args.putInt("com.yalantis.ucrop.MaxSizeY", 400);


        Intent intent = new Intent();
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(args);
        // This request code must match the UCrop.REQUEST_CROP check in onActivityResult.
        startActivityForResult(intent, UCrop.REQUEST_CROP);

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri imageUri = null;

        // 456: image chosen from the gallery or taken with the camera
        if (requestCode == 456) {
            try {
                // A cancelled pick leaves imageUri null, so no crop starts.
                if (resultCode == RESULT_OK && requestCode == 456) {

                    // The capture file is named after the request code. If the result has no URI,
                    // or its URI contains this file's path, the image is taken to be in that file
                    // and is reached through the FileProvider. Otherwise the returned URI is used.
                    File file = AppUtils.getImageFile(this, String.valueOf(456));

                    if (data == null || data.getData() == null || data.getData().toString().contains(file.toString())) {
                        imageUri = FileProvider.getUriForFile(this, getString(R.string.id_app_provider), file);
                    } else {
                        imageUri = data.getData();
                    }
                }
                if (imageUri != null) {
                    startCrop(imageUri);
                }
            } catch (Exception e) {
            }
            // Returning here stops a pick result from falling into the crop branch below. Errors
            // during the pick step are dropped silently.
            return;
        }

        InputStream inputStream = null;

        // Cropped image returned by UCrop
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            try {
                Uri finalUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (finalUri != null) {
                    // From Android P (API 28), ImageDecoder reads the URI directly. Older versions
                    // decode from a stream, which the finally block closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), finalUri);
                        sourceBitmap = ImageDecoder.decodeBitmap(source);
                    } else {
                        inputStream = getContentResolver().openInputStream(finalUri);
                        sourceBitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // applyPickedImage switches the background to the photo (id 0) and redraws.
                    applyPickedImage();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Não foi possível definir imagem.", Toast.LENGTH_LONG).show();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ignored) {

                }

            }
        }
    }


    @Override
    public final void onDestroy() {

        // The ad view is destroyed and the container emptied before super.onDestroy, and both
        // references are cleared.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }

        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pause and resume are passed to the ad only when adView is non-null.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.adView != null) {
            this.adView.resume();
        }

    }

    /**
     * Full redraw, and the only method here that copies textColor and shadowColor into the paint.
     * The other render methods draw with whatever colour the paint already has. For a drawable
     * background, the overlay is drawn only on fundo_1, then the filter is applied, then the text.
     * For id 0 the photo path below is used, and nothing is composed if sourceBitmap is null.
     */
    public final void renderEditedImage() {

        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }

        if (textPaint != null) {
            Bitmap bitmap = null;

            textPaint.setTypeface(typeface);


            if (backgroundResId != INITIAL_STATE) {

                if (backgroundResId == R.drawable.fundo_1) {
                    bitmap = BitmapUtils.loadBitmap(getResources(), backgroundResId);

                    // A Canvas can only wrap a mutable bitmap, so this step needs loadBitmap to
                    // return one.
                    Canvas canvasFundoSelecionado = new Canvas(bitmap);
                    canvasFundoSelecionado.drawColor(overlayColor);

                } else if (backgroundResId != R.drawable.fundo_1) {
                    bitmap = BitmapUtils.loadBitmap(getResources(), backgroundResId);
                }

                if (filterLevel != 0) {
                    bitmap = BitmapUtils.applyFilter(bitmap, filterLevel);
                }

                textPaint.setColor(textColor);
                textPaint.setShadowLayer(1.1f, 1.0f, 1.0f, shadowColor);
                BitmapUtils.drawText(textPaint, bitmap, phrase, lineSpacing, textSize);

                editedBitmap = bitmap;
            } else {
                if (sourceBitmap != null) {

                    // Scaling ignores the source aspect ratio: for example, a 1200 by 800 photo is
                    // stretched to 400 by 400, with filtering off. The ARGB_8888 copy with mutable
                    // set to true gives a bitmap that text can be drawn on.
                    bitmap = Bitmap.createScaledBitmap(sourceBitmap, 400, 400, false);
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    if (filterLevel != INITIAL_STATE) {
                        bitmap = BitmapUtils.applyFilter(bitmap, filterLevel);
                    }

                    textPaint.setColor(textColor);
                    textPaint.setShadowLayer(1.1f, 1.0f, 1.0f, shadowColor);

                    BitmapUtils.drawText(textPaint, bitmap, phrase, lineSpacing, textSize);

                    editedBitmap = bitmap;
                }
            }
        }

        // If nothing was composed, the preview keeps its previous image.
        if (editedBitmap != null && previewView != null) {
            previewView.setImageBitmap(editedBitmap);
        }
    }

    /**
     * Draws the background drawable, the optional filter and the phrase, without the overlay
     * colour. It is used at start-up and by refreshPreview whenever no overlay applies.
     */
    public final void renderDefaultImage() {
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }

        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }

        Bitmap bitmap = BitmapUtils.loadBitmap(getResources(), backgroundResId);

        if (filterLevel != 0) {
            bitmap = BitmapUtils.applyFilter(bitmap, filterLevel);
        }

        BitmapUtils.drawText(textPaint, bitmap, phrase, lineSpacing, textSize);

        editedBitmap = bitmap;

        if (previewView != null) {
            previewView.setImageBitmap(bitmap);
        }
    }

    /**
     * Works like renderDefaultImage, but paints overlayColor over the background before filtering,
     * so the filter also acts on the overlay.
     */
    public final void renderTextImage() {
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }

        if (textPaint != null) {
            Bitmap bitmap = null;
            textPaint.setTypeface(typeface);
            bitmap = BitmapUtils.loadBitmap(getResources(), backgroundResId);
            Canvas canvasFundoSelecionado = new Canvas(bitmap);
            canvasFundoSelecionado.drawColor(overlayColor);

            if (filterLevel != 0) {
                bitmap = BitmapUtils.applyFilter(bitmap, filterLevel);
            }

            BitmapUtils.drawText(textPaint, bitmap, phrase, lineSpacing, textSize);


            editedBitmap = bitmap;
            if (previewView != null) {
                previewView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Sets backgroundResId to 0 first. Because of this, later refreshPreview calls stay on the
     * photo path even when sourceBitmap is null and only the toast is shown. Otherwise the photo
     * is scaled to 400 by 400, filtered and captioned.
     */
    public final void applyPickedImage() {
        backgroundResId = 0;

        Bitmap bitmap = null;
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }

        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }

        if (sourceBitmap != null) {
            bitmap = Bitmap.createScaledBitmap(sourceBitmap, 400, 400, false);
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            if (filterLevel != INITIAL_STATE) {
                bitmap = BitmapUtils.applyFilter(bitmap, filterLevel);
            }
            BitmapUtils.drawText(textPaint, bitmap, phrase, lineSpacing, textSize);

            editedBitmap = bitmap;

            if (previewView != null) {
                previewView.setImageBitmap(bitmap);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Não foi possível definir imagem.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses the render method for the current state. With fundo_1 and a non-zero overlay it uses
     * renderTextImage, and with fundo_1 without an overlay, or any other drawable, it uses
     * renderDefaultImage. With id 0 it reruns applyPickedImage from sourceBitmap.
     */
    public final void refreshPreview() {
        if (this.backgroundResId == R.drawable.fundo_1) {
            if (overlayColor != 0) {
                renderTextImage();
            } else {
                renderDefaultImage();
            }
        } else if (this.backgroundResId == 0) {
            applyPickedImage();
        } else {
            renderDefaultImage();
        }
    }
}
