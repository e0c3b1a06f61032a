package net.priritro.priritro;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;

/**
 * The Application: sets up the libraries the screens use (utilcode's SPUtils/AppUtils etc., Logger).
 */
public class App extends Application {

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
    }
}
