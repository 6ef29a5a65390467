/*
 * Application subclass whose onCreate only runs the platform default.
 */
package elementare.frasesparastatus.application;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
