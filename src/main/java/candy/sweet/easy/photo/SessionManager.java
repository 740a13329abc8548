/*
 * Process-wide singleton over one SharedPreferences file holding string values under a URL key and
 * a back key; init must run with a Context before any getter, setter or remover, since they all
 * use the preferences it loads.
 */
package candy.sweet.easy.photo;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String SHARED_PREFERENCES_NAME = "";
    private static final String KEY_SAVE_URL = "key_save_url";
    private static final String KEY_SAVE_BACK = "key_save_back";
    private static final String KEY_SAVE_BACK_GALLERY = "key_save_back_gallery";

    private static SessionManager sInstance;

    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    private SessionManager() {
    }

    private SharedPreferences sharedPref;

    public void init(Context context) {
        sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * setKeySaveUrl and updateUrl write the same key, and both save asynchronously with apply.
     */
    public void setKeySaveUrl(String slug) {
        sharedPref.edit().putString(KEY_SAVE_URL, slug).apply();
    }

    public String getKeySaveUrl() {
        // Returns an empty string when the key was never set or has been removed.
        return sharedPref.getString(KEY_SAVE_URL, "");
    }

    public void updateUrl(String url) {
        sharedPref.edit()
                .putString(KEY_SAVE_URL,url)
                .apply();
    }

    public void removeURL() {
        // Removal uses commit, which writes synchronously, unlike the apply used by the setters.
        sharedPref.edit()
                .remove(KEY_SAVE_URL)
                .commit();
    }

    public void setKeySaveBack(String slug) {
        sharedPref.edit().putString(KEY_SAVE_BACK, slug).apply();
    }

    public String getKeySaveBack() {
        return sharedPref.getString(KEY_SAVE_BACK, "");
    }

    public void removeKeySaveBack() {
        sharedPref.edit()
                .remove(KEY_SAVE_BACK)
                .commit();
    }


}
