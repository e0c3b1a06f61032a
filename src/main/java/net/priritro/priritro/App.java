package net.priritro.priritro;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.flurry.android.FlurryAgent;
import com.orhanobut.logger.Logger;

/**
 * The Application: sets up the libraries the screens use (utilcode's SPUtils/AppUtils etc., Logger,
 * Flurry's analytics).
 */
public class App extends Application {

    /** The app's Flurry API key: a placeholder, as LHService's map key is. */
    public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";

    public static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        Logger.init("priritro");
        new FlurryAgent.Builder().build(this, FLURRY_KEY);
    }
}
