package service;

import android.app.Application;

/**
 * Starting point of the app-wide background services. The present code registers no service with
 * it (the album transfer services are started by their screens), so init has nothing to start.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
