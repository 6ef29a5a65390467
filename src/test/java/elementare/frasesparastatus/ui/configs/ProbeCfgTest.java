package elementare.frasesparastatus.ui.configs;

import android.os.Looper;
import com.google.android.material.switchmaterial.SwitchMaterial;
import elementare.frasesparastatus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeCfgTest {
    @Test public void probe() {
        ActivityController<ConfigsActivity> c = Robolectric.buildActivity(ConfigsActivity.class).setup();
        ((SwitchMaterial) c.get().findViewById(R.id.switch_tema)).performClick();
        for (int i = 0; i < 12; i++) {
            System.out.println("PROBE step " + i + " queued=" + shadowOf(Looper.getMainLooper()).isIdle() + " act=" + System.identityHashCode(c.get()) + " uiMode=" + c.get().getResources().getConfiguration().uiMode + " app=" + c.get().getApplicationContext().getResources().getConfiguration().uiMode + " sys=" + android.content.res.Resources.getSystem().getConfiguration().uiMode);
            try { ShadowLooper.runMainLooperOneTask(); } catch (Throwable t) { System.out.println("PROBE " + t); break; }
        }
    }
}
