/*
 * Application class that sets up app-wide services once per process: it records itself as the
 * shared instance, then initialises the session manager, the Audience Network and app ads, turns
 * on Firebase offline persistence and sets the session's save key.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import candy.sweet.easy.photo.SessionManager;

import com.quabelio.coloring.colory.myads.AppMainAds;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.FirebaseDatabase;

public class AppMain extends MultiDexApplication {

    private static AppMain sInstance;

    public static synchronized AppMain getInstance() {
        if (sInstance == null) {
            sInstance = new AppMain();
        }

        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that code called later in this method gets this running application from
        // getInstance.
        sInstance = this;
        SessionManager.getInstance().init(this);
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        MultiDex.install(this.getApplicationContext());
        AppMainAds.getInstance().init(this);
        // Persistence has to be enabled before any other use of the FirebaseDatabase instance,
        // which is why it is done here at startup.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        SessionManager.getInstance().setKeySaveUrl("CutImage");
    }
}
