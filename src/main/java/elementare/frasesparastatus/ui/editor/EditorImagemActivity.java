/*
 * Hosts the image editor screen: it wires nine option rows to one click-listener class told apart
 * by an int index, registers camera, crop and gallery result launchers, and shows the bitmap and
 * errors published by the activity-scoped view model. On first creation it copies the "frase"
 * extra into the view model's settings and schedules a render; after recreation the retained view
 * model keeps its state. startCrop turns a source Uri into a square uCrop request whose output
 * lands in the cache directory as cropped_*.jpg, and onDestroy deletes those files unless the
 * activity is only being recreated. The banner ad view is paused, resumed and destroyed along with
 * the activity.
 */
package elementare.frasesparastatus.ui.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import elementare.frasesparastatus.R;

import java.io.File;

import unnamed.EditorImageClickListener;
import unnamed.EditorObserver;
import unnamed.EditorResultCallback;
import unnamed.IndexedCallback;
import unnamed.IndexedRunnable;
import unnamed.TaskDispatcher;
import unnamed.SystemBarsHelper;

public class EditorImagemActivity extends AppCompatActivity {

    public EditorImagemViewModel viewModel;
    public ImageView imageView;
    public ActivityResultLauncher<Uri> takePictureLauncher;
    public ActivityResultLauncher<Intent> cropLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;
    public Uri photoUri;

    //BANNER ADS
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Builds a 1:1 uCrop request for sourceUri and launches it through cropLauncher, so it must
     * only be called after onCreate has registered that launcher; the result comes back to
     * EditorResultCallback with index 3.
     */
    public final void startCrop(Uri sourceUri) {
        // Define nome único para evitar problemas de cache
        String destinationFileName = "cropped_" + System.currentTimeMillis() + ".jpg";
        // Each call gets a new name from the current millisecond count, and the cropped_ prefix
        // and .jpg suffix are exactly what onDestroy's file filter matches.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("Cortar Imagem");

        // Gestos permitidos em cada aba do UCrop
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);

        // Compressão JPEG com qualidade 95 (quadrado 500px)
        options.setCompressionFormat(android.graphics.Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(95);

        // Limite máximo de zoom
        options.setMaxScaleMultiplier(10f);

        // PROTEÇÃO DE MEMÓRIA: limita o tamanho do bitmap carregado
        options.setMaxBitmapSize(1600);

        // The 1:1 aspect ratio plus the 500x500 cap give a square output of at most 500 px per
        // side, whatever the size of the source.
        UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500);

        Intent intent = uCrop.getIntent(this);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropLauncher.launch(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before setContentView so the first layout already draws behind
        // the system bars.
        EdgeToEdge.enable(this);
        SystemBarsHelper.setupSystemBars(this);
        setContentView(R.layout.activity_criar_imagem);
        View root = findViewById(R.id.root_container);
        SystemBarsHelper.applyInsets(root);

        // A provider scoped to this activity returns the same instance across configuration
        // changes, so settings and the last rendered bitmap survive a rotation.
        viewModel = new ViewModelProvider(this).get(EditorImagemViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Criar Imagem");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imageView = findViewById(R.id.image_view);
        HorizontalScrollView rlEditor = findViewById(R.id.rl_editor);
        rlEditor.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        RelativeLayout rlGaleria = findViewById(R.id.rl_galeria);
        RelativeLayout rlCamera = findViewById(R.id.rl_camera);
        RelativeLayout rlCorFundo = findViewById(R.id.rl_cor_fundo);
        RelativeLayout rlTamanho = findViewById(R.id.rl_tamanho);
        RelativeLayout rlPosicao = findViewById(R.id.rl_posicao);
        RelativeLayout rlFonte = findViewById(R.id.rl_fonte);
        RelativeLayout rlEditar = findViewById(R.id.rl_editar_texto);
        RelativeLayout rlTextColor = findViewById(R.id.rl_cor_texto);
        RelativeLayout rlBrilho = findViewById(R.id.rl_brilho_imagem);

        // All nine rows share one listener class; the int passed with this activity selects the
        // action, and each row gets a distinct value from 0 to 8.
        rlGaleria.setOnClickListener(new EditorImageClickListener(this, 6));
        rlCamera.setOnClickListener(new EditorImageClickListener(this, 7));
        rlCorFundo.setOnClickListener(new EditorImageClickListener(this, 8));
        rlTamanho.setOnClickListener(new EditorImageClickListener(this, 0));
        rlPosicao.setOnClickListener(new EditorImageClickListener(this, 1));
        rlFonte.setOnClickListener(new EditorImageClickListener(this, 2));
        rlEditar.setOnClickListener(new EditorImageClickListener(this, 3));
        rlTextColor.setOnClickListener(new EditorImageClickListener(this, 4));
        rlBrilho.setOnClickListener(new EditorImageClickListener(this, 5));

        // CICLO DE VIDA DAS ACTIVITY RESULTS

        takePictureLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                new EditorResultCallback(this, 2));

        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new EditorResultCallback(this, 3));

        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new EditorResultCallback(this, 4));

        /// OBSERVERS

        viewModel.resultBitmap.observe(this, new EditorObserver(this, 0));

        viewModel.errorMessage.observe(this, new EditorObserver(this, 1));

        // Posting to the root view defers this task until after onCreate has returned, on the main
        // thread.
        root.post(new IndexedRunnable(this, 12));

        // Only on first creation: after a configuration change the retained view model already
        // holds the current text, and reading the extra again would reset it.
        if (savedInstanceState == null) {
            String fraseRecebida = getIntent().getStringExtra("frase");
            // A missing extra becomes "", so settings.text is never null here.
            viewModel.settings.text = fraseRecebida != null ? fraseRecebida : ""; // Envia para a viewModel
            viewModel.scheduleRender();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_imagem, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_share){
            IndexedCallback shareCallback = new IndexedCallback(this, 1);
            // The share task runs on the view model's single-thread executor, off the main thread
            // and one at a time with any other task submitted there.
            viewModel.executor.execute(new TaskDispatcher(6, viewModel, shareCallback));
        }

        // True is returned for every item, including unrecognised ids, so no item reaches the
        // superclass handler.
        return true;
    }

    /**
     * Removes all cached crop outputs, except on a configuration change, after which a crop
     * result may still arrive.
     */
    @Override
    public final void onDestroy() {
        // Ad resources are released before super.onDestroy, and the fields are nulled so onPause
        // and onResume skip them.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        try {
            // listFiles returns null if the directory can't be read, hence the null check; the
            // filter also accepts .png files with the same prefix.
            File[] files = getCacheDir().listFiles((dir, name) ->
                    name.startsWith("cropped_") &&
                            (name.endsWith(".jpg") || name.endsWith(".png")));
            if (files != null && !isChangingConfigurations()) {
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Log.e("EditorImagemActivity", "Erro ao limpar cache: " + e.getMessage());
        }
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, mirroring the
        // lifecycle order.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }
}
