package database;

import com.pelbero.obsbot.greendao.DaoMaster;
import com.pelbero.obsbot.greendao.DaoSession;

import app.util2.AppContext;

/**
 * Holder of the greenDAO database (download records, preset thumbnails), opened on first use.
 */
public final class DbManager {
    private static final String DB_NAME = "greendao.db";

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private DbManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(AppContext.getContext(), DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DbManager getInstance() {
        return Holder.INSTANCE;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * The one session shared by the app; getDaoMaster().newSession() gives a fresh one.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    private static class Holder {
        private static final DbManager INSTANCE = new DbManager();
    }
}
