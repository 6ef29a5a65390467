/*
 * Stores the app's settings in one private SharedPreferences file: two on/off switches that
 * default to on, alarm hour and minute values under keys the caller chooses, and a first-run flag.
 * Every setter writes through one editor created in the constructor and commits synchronously, so
 * the value is on disk before the call returns. clearPreferences wipes every key, after which all
 * getters return their defaults again and isFirstTime reports true once more.
 */
package elementare.frasesparastatus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {
    private static final String USER_PREFS = "SETTINGS_PREFS";
    private SharedPreferences appSharedPrefs;
    /**
     * One editor is shared by all setters, so any put that was not yet committed goes out with the
     * next commit.
     */
    private SharedPreferences.Editor prefsEditor;

    private String notification = "notification_permission";
    private String fraseDia = "frase_dia_permission";

    public SettingsPreferences(Context context){
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public boolean getNotificationPermission() {
        return appSharedPrefs.getBoolean(notification, true);
    }

    public void setNotificationPermission(boolean permission) {
        prefsEditor.putBoolean(notification, permission).commit();
    }
    public boolean getFraseDiaPermission() {
        return appSharedPrefs.getBoolean(fraseDia, true);
    }

    public void setFraseDiaPermission(boolean permission) {
        prefsEditor.putBoolean(fraseDia, permission).commit();
    }
    /**
     * The caller supplies the key, so hours and minutes need distinct keys, because both live in
     * the same file. An unset key yields 8 here but 45 in getAlarmMinutos, giving a default of
     * 8:45.
     */
    public int getAlarmHoras(String alarm) {
        return appSharedPrefs.getInt(alarm, 8);
    }

    public void setAlarmHoras(String alarm, int horas) {
        prefsEditor.putInt(alarm, horas).commit();
    }

    public int getAlarmMinutos(String alarm) {
        return appSharedPrefs.getInt(alarm, 45);
    }

    public void setAlarmMinutos(String alarm, int minutos) {
        prefsEditor.putInt(alarm, minutos).commit();
    }

    /**
     * Returns true only on the first call after install or after clearPreferences, because it
     * stores false before returning. A second call then reads false.
     */
    public boolean isFirstTime(Context context)
    {
        boolean first = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getBoolean("is_first", true);
        if (first){
            prefsEditor.putBoolean("is_first", false);
            prefsEditor.commit();
        }
        return first;
    }

    public void clearPreferences(){
        prefsEditor.clear().commit();
    }
}
