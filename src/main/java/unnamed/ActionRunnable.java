/*
 * One Runnable type covers two kinds of work, chosen by mode. The view-model modes read data off
 * the main thread and post the results to LiveData. The banner modes build an AdMob AdView into
 * the activity's container. The target is cast to the class the mode expects, so a mismatched
 * target and mode throws ClassCastException. The banner modes share bannerSize and loadBanner,
 * which measure the container's current width.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.diarias.DiariasActivity;
import elementare.frasesparastatus.ui.diarias.DiariasViewModel;
import elementare.frasesparastatus.ui.favoritos.FavoritosViewModel;
import elementare.frasesparastatus.ui.frases.FrasesActivity;
import elementare.frasesparastatus.ui.share.ShareActivity;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;
import elementare.frasesparastatus.utils.ReaderJson;

import java.util.ArrayList;

import utils.AppUtils;

/**
 * Deferred work by mode. Banners, posted to run after layout: 10 DiariasActivity, 12
 * ui.criarimagem.EditorImagemActivity, 17 FrasesActivity, 18 EditorTextoActivity, 25
 * ShareActivity. On a view model's executor: 11 the phrase of the day, 14 the favourites.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ActionRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 11: {
                DiariasViewModel vm = (DiariasViewModel) target;
                String frase = ReaderJson.getFraseDia(vm.getApplication());
                // Posted from the worker thread with postValue. The loading flag is cleared only
                // after both the favourite flag and the phrase have been posted.
                vm.favoritoLiveData.postValue(FavoritesStore.getInstance(vm.getApplication()).loadFavorites().contains(frase));
                vm.fraseLiveData.postValue(frase);
                vm.loadingLiveData.postValue(Boolean.FALSE);
                return;
            }
            case 14: {
                FavoritosViewModel vm = (FavoritosViewModel) target;
                ArrayList<String> favorites = FavoritesStore.getInstance(vm.getApplication()).loadFavorites();
                // The shared list is replaced under its own lock, so code that synchronises on it
                // never sees it half filled.
                synchronized (vm.favoriteList) {
                    vm.favoriteList.clear();
                    vm.favoriteList.addAll(favorites);
                }
                // Observers receive the newly loaded list rather than favoriteList itself.
                vm.favoritesLiveData.postValue(favorites);
                return;
            }
        }
        // The banner modes: nothing to do offline or once the screen is gone.
        Activity activity = (Activity) target;
        if (!AppUtils.isConnected() || activity.isFinishing() || activity.isDestroyed()) return;
        switch (mode) {
            case 10: {
                DiariasActivity diarias = (DiariasActivity) activity;
                // Diarias and Frases look up their container here. The editor screens and
                // ShareActivity must already have set theirs before this runs.
                diarias.adContainer = diarias.findViewById(R.id.ad_view_container);
                diarias.adView = loadBanner(diarias, diarias.adContainer, bannerSize(diarias, diarias.adContainer));
                return;
            }
            case 12: {
                elementare.frasesparastatus.ui.criarimagem.EditorImagemActivity editor =
                        (elementare.frasesparastatus.ui.criarimagem.EditorImagemActivity) activity;
                editor.adView = loadBanner(editor, editor.adContainer, bannerSize(editor, editor.adContainer));
                return;
            }
            case 17: {
                FrasesActivity frases = (FrasesActivity) activity;
                frases.adContainer = frases.findViewById(R.id.ad_view_container);
                frases.adView = loadBanner(frases, frases.adContainer, bannerSize(frases, frases.adContainer));
                return;
            }
            case 18: {
                EditorTextoActivity texto = (EditorTextoActivity) activity;
                texto.bannerAd = loadBanner(texto, texto.adContainer, bannerSize(texto, texto.adContainer));
                return;
            }
            case 25: {
                ShareActivity share = (ShareActivity) activity;
                // ShareActivity also keeps the computed size in its own field.
                share.adSize = bannerSize(share, share.adViewContainer);
                share.adView = loadBanner(share, share.adViewContainer, share.adSize);
                return;
            }
        }
    }

    /** An anchored adaptive banner as wide as the laid-out container (or the screen). */
    static AdSize bannerSize(Activity activity, FrameLayout container) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Before layout the container's width is 0, so the screen width stands in. For example,
        // 1080 px at density 2.75 gives a banner 392 dp wide.
        int width = container.getWidth() > 0 ? container.getWidth() : metrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / metrics.density));
    }

    /**
     * Creates an AdView for the app's banner unit and size, puts it alone in the container and
     * starts the request. It returns the view right away so the activity can keep it; the ad
     * itself arrives later.
     */
    static AdView loadBanner(Activity activity, FrameLayout container, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner));
        adView.setAdSize(size);
        // Clearing first stops a repeated run from stacking several banners in the same container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
