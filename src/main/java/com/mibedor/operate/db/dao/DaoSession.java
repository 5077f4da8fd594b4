/*
 * Holds one instance of each generated DAO for a session, built from the configs DaoMaster
 * registered. The constructor clones each config, gives the clone its own identity scope, creates
 * the DAO and maps the entity class to it. The getters return these same DAOs, which
 * CollocationDao.saveSeason uses to insert SeasonMain and ShoeCollocationDto rows.
 */
package com.mibedor.operate.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.mibedor.operate.bean.FileInfoDto;
import com.mibedor.operate.bean.SeasonMain;
import com.mibedor.operate.bean.collocation.ShoeCollocationDto;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileInfoDtoDaoConfig;
    private final DaoConfig seasonMainDaoConfig;
    private final DaoConfig shoeCollocationDtoDaoConfig;

    private final FileInfoDtoDao fileInfoDtoDao;
    private final SeasonMainDao seasonMainDao;
    private final ShoeCollocationDtoDao shoeCollocationDtoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity cache per session. The map must hold all three DAO classes,
        // which DaoMaster's constructor registers; otherwise get returns null and the clone call
        // throws.
        fileInfoDtoDaoConfig = daoConfigMap.get(FileInfoDtoDao.class).clone();
        fileInfoDtoDaoConfig.initIdentityScope(type);

        seasonMainDaoConfig = daoConfigMap.get(SeasonMainDao.class).clone();
        seasonMainDaoConfig.initIdentityScope(type);

        shoeCollocationDtoDaoConfig = daoConfigMap.get(ShoeCollocationDtoDao.class).clone();
        shoeCollocationDtoDaoConfig.initIdentityScope(type);

        fileInfoDtoDao = new FileInfoDtoDao(fileInfoDtoDaoConfig, this);
        seasonMainDao = new SeasonMainDao(seasonMainDaoConfig, this);
        shoeCollocationDtoDao = new ShoeCollocationDtoDao(shoeCollocationDtoDaoConfig, this);

        // Lets session-level calls such as insert(entity) find the DAO from the entity's class.
        registerDao(FileInfoDto.class, fileInfoDtoDao);
        registerDao(SeasonMain.class, seasonMainDao);
        registerDao(ShoeCollocationDto.class, shoeCollocationDtoDao);
    }

    public FileInfoDtoDao getFileInfoDtoDao() {
        return fileInfoDtoDao;
    }

    public SeasonMainDao getSeasonMainDao() {
        return seasonMainDao;
    }

    public ShoeCollocationDtoDao getShoeCollocationDtoDao() {
        return shoeCollocationDtoDao;
    }

}
