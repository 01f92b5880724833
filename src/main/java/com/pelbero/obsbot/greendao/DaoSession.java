/*
 * Builds one DAO per entity for a single session. Each DAO gets its own clone of the master's
 * config, with the identity scope set to the requested type, so entity caches are not shared
 * between sessions. Both DAOs are registered under their entity class so the base session's
 * generic calls can find them.
 */
package com.pelbero.obsbot.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity of this package, as greenDAO's generator writes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DownLoadCompleteAllTaskDbDao downLoadCompleteAllTaskDbDao;
    private final PresetPositionThumbDbDao presetPositionThumbDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning leaves the master's shared config untouched; get returns null for a DAO class
        // that DaoMaster did not register, and clone then throws.
        DaoConfig downLoadConfig = daoConfigMap.get(DownLoadCompleteAllTaskDbDao.class).clone();
        downLoadConfig.initIdentityScope(type);
        DaoConfig thumbConfig = daoConfigMap.get(PresetPositionThumbDbDao.class).clone();
        thumbConfig.initIdentityScope(type);

        downLoadCompleteAllTaskDbDao = new DownLoadCompleteAllTaskDbDao(downLoadConfig, this);
        presetPositionThumbDbDao = new PresetPositionThumbDbDao(thumbConfig, this);
        registerDao(DownLoadCompleteAllTaskDb.class, downLoadCompleteAllTaskDbDao);
        registerDao(PresetPositionThumbDb.class, presetPositionThumbDbDao);
    }

    public DownLoadCompleteAllTaskDbDao getDownLoadCompleteAllTaskDbDao() {
        return downLoadCompleteAllTaskDbDao;
    }

    public PresetPositionThumbDbDao getPresetPositionThumbDbDao() {
        return presetPositionThumbDbDao;
    }
}
