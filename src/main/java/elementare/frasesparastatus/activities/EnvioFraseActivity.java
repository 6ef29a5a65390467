/*
 * Shows a phrase received through the launching intent in an editable field and lets the user copy
 * it, share it as plain text, or render it onto an 800x760 image that is JPEG-compressed and
 * passed to the image editor. A banner ad loads on creation and follows the activity lifecycle.
 * One interstitial is loaded up front, and the copy and resume paths show it at most once per
 * instance. Two flags coordinate this: copying shows the ad right away, sharing arms it to show
 * when the activity resumes after the chooser, and opening the editor disarms it. Each user action
 * and each resume also sends an analytics hit through the shared tracker.
 */
package elementare.frasesparastatus.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;
import elementare.frasesparastatus.utils.AnalyticsTracker;
import elementare.frasesparastatus.utils.DrawCanvas;

import java.io.ByteArrayOutputStream;

public class EnvioFraseActivity extends AppCompatActivity {
    /**
     * Current phrase, set from the intent extra and then replaced by the field's text with its
     * appended space; the menu actions read the field, not this value.
     */
    private String frase;
    private EditText etFrase;
    private AdView adView;
    private Tracker mTracker;
    /**
     * exibirIntersticial arms the interstitial for the next resume; exibidoIntersticial records
     * that it was already shown, which blocks any later show from copy or resume.
     */
    private boolean exibirIntersticial, exibidoIntersticial;
    /**
     * Full-screen ad loaded once in onCreate; only displayInterstitial shows it.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_frase);

        // Both flags start cleared so a new instance may show the interstitial once.
        exibirIntersticial = false;
        exibidoIntersticial = false;

        //Initiate AdMob
        adView = this.findViewById(R.id.adView);
        // The listed device IDs and the emulator are registered as test devices, so those receive
        // test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("60C4669897BEA0D59B5EC9669A1D94EB")
                .addTestDevice("B2B2004928A263D221D592B64839935B")
                .addTestDevice("2ED7F9C3A65943A60EB1184669A954AF")
                .addTestDevice("3EB90D87ED60E577AB0D725FF27E6D66")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")
                .addTestDevice("5A2AD1135ED1D90EC86C5F652DD666A1")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);

        //Initiate AdMob FullScreen
        AdRequest adFullScreenRequest = new AdRequest.Builder()
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("60C4669897BEA0D59B5EC9669A1D94EB")
                .addTestDevice("B2B2004928A263D221D592B64839935B")
                .addTestDevice("2ED7F9C3A65943A60EB1184669A954AF")
                .addTestDevice("3EB90D87ED60E577AB0D725FF27E6D66")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")
                .addTestDevice("5A2AD1135ED1D90EC86C5F652DD666A1")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        // Uses a separate but identical request, with the ad unit taken from a string resource.
        // Loading starts now so the ad can be ready by the time the user copies or shares.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_intersticial));
        interstitial.loadAd(adFullScreenRequest);
        // The listener only delegates to the base callbacks, so a failed load or a closed ad
        // leaves both flags unchanged.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        // Stores the extra before the field exists; the field is filled from this value below.
        setFrase(getIntent().getStringExtra("frase"));

        Toolbar mToolbar = findViewById(R.id.toolbar_top);
        mToolbar.setTitle("Texto");
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbar);

        // Obtain the shared Tracker instance.
        AnalyticsTracker analytics = new AnalyticsTracker();
        mTracker = analytics.getDefaultTracker(this);

        // getSupportActionBar can return null; any failure here is only logged, and the screen is
        // left without an up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e){
            Log.i("Erro", "" + e.getMessage());
        }

        etFrase = findViewById(R.id.etFrase);

        // Appends a space and moves the cursor to the end so the user can keep typing. For
        // example, 'Bom dia' becomes 'Bom dia ' with the cursor at index 8.
        etFrase.setText(getFrase() + " ");
        etFrase.setSelection(etFrase.getText().length());

        // Refreshes the stored phrase so it includes the appended space.
        setFrase(etFrase.getText().toString());

    }

    /**
     * Renders the field's current text onto the fundo_1 drawable scaled to 800x760 and returns a
     * new mutable bitmap; the editor action compresses it.
     */
    public Bitmap desenharImagemDrawable(){

        BitmapFactory.Options myOptions = new BitmapFactory.Options();
        myOptions.inDither = false;
        myOptions.inScaled = false;
        myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// important
        myOptions.inPurgeable = true;

        Bitmap workingBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.fundo_1), 800, 760, true);

        // Canvas needs a mutable bitmap, so the scaled one is copied as ARGB_8888 before drawing.
        Bitmap mutableBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();

        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);

        // A small black shadow offset by 1 px keeps the white text legible over the image.
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);

        Typeface tf;

        // If the font asset can't be loaded, the default typeface is kept and size 49 is set
        // instead.
        try{
            tf = Typeface.createFromAsset(getAssets(), "fonts/TienneRegular.otf");
            paint.setTypeface(tf);
        } catch (Exception e){
            paint.setTextSize(49);
            Log.e("Typeface", e.getMessage());
        }

        // Top-left anchor of the phrase in bitmap pixels, passed on to
        // DrawCanvas.drawMultilineText.
        int x = 70;
        int y = 80;

        DrawCanvas.drawMultilineText(etFrase.getText().toString(), x, y, paint, canvas, 47);

        // Footer label at size 24 in the default typeface, near the bottom right of the 800x760
        // image. It is set after the phrase so it doesn't change the phrase's style.
        paint.setTextSize(24);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("App Frases e Status", 545, 725, paint);

        return mutableBitmap;
    }

    /**
     * Builds the same 800x760 layout without a drawable: a blue vertical gradient background, the
     * field's text in Sansita Bold, and the footer label.
     */
    public Bitmap desenharImagemCor(){

        int larg = 800;
        int alt = 760;

        Bitmap bitmap = Bitmap.createBitmap(larg, alt, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);


        Paint paintBackground = new Paint();
        // The gradient runs from y=0 to y=alt, so it spans exactly the image height and the MIRROR
        // tiling never repeats within it.
        paintBackground.setShader(new LinearGradient(0, 0, 0, alt, Color.parseColor("#003366"), Color.parseColor("#004C99"), Shader.TileMode.MIRROR));

        canvas.drawPaint(paintBackground);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 255, 255));

        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);

        paint.setShadowLayer(2.2f, 2.0f, 2.0f, Color.BLACK);
        Typeface tf;

        // Size 47 is set before the font loads, so it holds on success; on failure, 49 replaces it
        // and the default typeface stays.
        try{
            paint.setTextSize(47);
            tf = Typeface.createFromAsset(getAssets(), "fonts/Sansita-Bold.otf");
            paint.setTypeface(tf);
        } catch (Exception e){
            paint.setTextSize(49);
            Log.e("Typeface", e.getMessage());
        }

        int x = 70;
        int y = 80;

        DrawCanvas.drawMultilineText(etFrase.getText().toString(), x, y, paint, canvas, 47);

        // Unlike desenharImagemDrawable, the footer keeps the loaded typeface here and starts at
        // x=570.
        paint.setTextSize(24);
        canvas.drawText("App Frases e Status", 570, 725, paint);

        return bitmap;
    }

    /**
     * Returning true makes the share menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share_frase, menu);

        return true;
    }

    /**
     * Handles up, open-editor, copy and share, and returns true for every item, including unknown
     * ones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_edit_imagem: {
                try {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Criar imagem")
                            .build());

                    // The drawable-based image is compressed as a JPEG at quality 100. The bytes
                    // travel as the 'imagem' extra together with the edited text and the caller's
                    // name.
                    Bitmap imagemBitmap = desenharImagemDrawable();

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imagemBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream); //Salva em JPEG alta qualidade
                    byte[] byteArray = stream.toByteArray();

                    Intent intent = new Intent(this, EditorImagemActivity.class);
                    intent.putExtra("imagem", byteArray);
                    intent.putExtra("frase", etFrase.getText().toString());
                    intent.putExtra("from", "EnvioFraseActivity");
                    // Disarms the interstitial so that returning from the editor does not trigger
                    // it in onResume.
                    exibirIntersticial = false;
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(this, "Erro ao abrir tela.", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.actionbar_copiar: {
                try {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Copiar")
                            .build());

                    // Uses the text-only clipboard API to copy the field's current text.
                    ClipboardManager Copiar = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    Copiar.setText(etFrase.getText().toString());
                    Toast toast = Toast.makeText(this, "Status copiado! :)", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // Copying shows the interstitial right away, once per instance. If the ad
                    // isn't loaded yet, nothing happens and both flags stay as they were.
                    if(!exibidoIntersticial){
                        displayInterstitial();
                    }

                } catch ( Exception e ) {
                    Toast.makeText(this, "Erro: texto não copiado.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.action_share: {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Ação")
                        .setAction("Share texto")
                        .build());

                getPackageManager();
                try {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.setType("text/plain");
                    it.putExtra(Intent.EXTRA_TEXT, etFrase.getText().toString());

                    // Armed before the chooser opens; when the user comes back, onResume shows the
                    // interstitial if it is loaded and not yet shown.
                    exibirIntersticial = true;

                    startActivity(Intent.createChooser(it, "Compartilhar com:"));

                } catch (Exception e){
                    Toast.makeText(this, "Erro.", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default:break;
        }
        return true;
    }

    public String getFrase() {
        return frase;
    }

    public void setFrase(String frase) {
        this.frase = frase;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the interstitial armed by share. If the ad is not loaded yet, the flag stays set
        // so a later resume retries.
        if(!exibidoIntersticial && exibirIntersticial) {
            displayInterstitial();
        }

        // The banner view is paused, resumed and destroyed together with the activity.
        if (adView != null) {
            adView.resume();
        }

        // Every resume, including the first, reports an 'Envio Texto' screen view.
        if (mTracker != null){
            mTracker.setScreenName("Envio Texto");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner before the base class pauses the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The flags change only when the ad actually shows: exibirIntersticial clears and
     * exibidoIntersticial sets, which blocks any later show from copy or resume.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            exibirIntersticial = false;
            exibidoIntersticial = true;
        }
    }


}
