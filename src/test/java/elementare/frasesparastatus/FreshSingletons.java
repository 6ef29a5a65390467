package elementare.frasesparastatus;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Library singletons outlive a test's Application: AndroidViewModelFactory would hand every later
 * screen's view model the first test's app (its preferences, its cache), FileProvider keeps that
 * app's paths. Tests whose screens use them call this first.
 */
public final class FreshSingletons {
    public static void reset() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }
}
