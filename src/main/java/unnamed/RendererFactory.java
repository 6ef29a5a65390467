/*
 * Builds one renderer per create() call from injected providers, choosing MapRenderer or
 * ViewRenderer by a variant fixed in the constructor. The two constructors take the same five
 * providers and differ only in where the view provider sits, so argument order alone picks the
 * variant. Constant providers contribute their stored value each time, while caching providers are
 * asked to create() on every call.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.util.Map;

public final class RendererFactory implements ObjectFactory {
    /**
     * 0 builds MapRenderer, any other value ViewRenderer; only the constructors set it, to 0 or 1.
     */
    public final int variant;
    public final ObjectProvider layoutProvider;
    /**
     * viewProvider holds a View for variant 1 and a Map for variant 0; the casts in create() throw
     * ClassCastException if the value has the other type.
     */
    public final ConstantProvider configProvider, viewProvider;
    public final ObjectProvider settingsProvider;
    public final CachingProvider metricsProvider;

    /**
     * Creates {@link ViewRenderer} instances.
     *
     * @param configProvider   Provider accessed during {@link ObjectFactory#create()}.
     * @param layoutProvider   Provider accessed during {@link ObjectFactory#create()}.
     * @param metricsProvider  Provider accessed during {@link ObjectFactory#create()}.
     * @param viewProvider     Provider accessed during {@link ObjectFactory#create()}.
     * @param settingsProvider Provider accessed during {@link ObjectFactory#create()}.
     */
    public RendererFactory(
            ConstantProvider configProvider,
            CachingProvider layoutProvider,
            CachingProvider metricsProvider,
            ConstantProvider viewProvider,
            CachingProvider settingsProvider) {
        this.variant = 1;
        this.configProvider = configProvider;
        this.layoutProvider = layoutProvider;
        this.metricsProvider = metricsProvider;
        this.viewProvider = viewProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Creates {@link MapRenderer} instances; here {@code viewProvider} supplies a {@link Map}.
     */
    public RendererFactory(
            ConstantProvider configProvider,
            CachingProvider layoutProvider,
            ConstantProvider viewProvider,
            CachingProvider metricsProvider, 
            CachingProvider settingsProvider) {
    	this.variant = 0;
        this.configProvider = configProvider;
        this.layoutProvider = layoutProvider;
        this.metricsProvider = metricsProvider;
        this.viewProvider = viewProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object create() {
        switch (variant){
            case 0:{
                // Argument order differs between the two renderers: the Map comes before the
                // metrics here, while the View comes after them.
                return new MapRenderer(
                        (RendererConfig) configProvider.value,
                        (RendererLayout) layoutProvider.create(),
                        (Map) viewProvider.value,
                        (DisplayMetrics) metricsProvider.create(),
                        (RendererSettings) settingsProvider.create());
            }
            default:{
                return new ViewRenderer(
                        (RendererConfig) configProvider.value,
                        (RendererLayout) layoutProvider.create(),
                        (DisplayMetrics) metricsProvider.create(),
                        (View) viewProvider.value,
                        (RendererSettings) settingsProvider.create());                
            }
        }
        
    }
}
