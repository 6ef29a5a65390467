/*
 * Shows the about screen by reusing the activity_configs layout with its theme switch hidden. The
 * terms row and the policies row each get a SobreClickListener with a different index, and the
 * toolbar's up arrow finishes the activity.
 */
package elementare.frasesparastatus.ui.sobre;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import elementare.frasesparastatus.R;

import unnamed.SobreClickListener;
import unnamed.SystemBarsHelper;

public class SobreActivity extends AppCompatActivity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        SystemBarsHelper.setupSystemBars(this);
        setContentView(R.layout.activity_configs);
        View root = findViewById(R.id.root_container);
        SystemBarsHelper.applyInsets(root);
        // The switch belongs to the shared layout and is hidden here. This must come after
        // setContentView, so the view can be found.
        findViewById(R.id.switch_tema).setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Sobre");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RelativeLayout termos = findViewById(R.id.rl_termos);
        // The index is the only difference between the two listeners: 0 for rl_termos and 1 for
        // rl_politicas.
        termos.setOnClickListener(new SobreClickListener(this, 0));

        RelativeLayout politicas = findViewById(R.id.rl_politicas);
        politicas.setOnClickListener(new SobreClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // true is returned for every item, not only the up arrow.
        if (itemId == android.R.id.home)
            finish();
        return true;
    }
}
