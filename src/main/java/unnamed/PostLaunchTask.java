package unnamed;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.main.MainActivity;

import utils.AppUtils;

/** Posted to run after the first layout. 0: MainActivity's banner at the bottom of the screen. */
public final class PostLaunchTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public PostLaunchTask(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Nothing to do offline or once the screen is gone.
                if (!AppUtils.isConnected() || activity.isFinishing() || activity.isDestroyed()) return;
                activity.adContainer = activity.findViewById(R.id.ad_view_container);
                activity.adSlotContainer = activity.adContainer;
                activity.adSize = ActionRunnable.bannerSize(activity, activity.adContainer);
                activity.adView = ActionRunnable.loadBanner(activity, activity.adContainer, activity.adSize);
                break;
        }
    }
}
