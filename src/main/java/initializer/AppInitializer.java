package initializer;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts the app-wide libraries that need the Application before first use: the page router
 * (app.util2.RouterNavigator goes through it).
 */
public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        ARouter.init(application);
    }
}
