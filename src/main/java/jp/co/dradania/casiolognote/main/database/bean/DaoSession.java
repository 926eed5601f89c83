/*
 * Builds one database session over eight entity tables, giving each table its own data-access
 * object backed by a per-session copy of its shared configuration. The constructor clones each
 * config from the supplied map and sets up its identity scope (the cache of loaded entities) with
 * the requested type. It then creates the DAO from that config and registers it under its entity
 * class, so the base session's generic calls can route by entity type. clear() empties all eight
 * caches at once, and the getters hand out the same DAO instances for the life of the session.
 */
package jp.co.dradania.casiolognote.main.database.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each holds the identity scope that its DAO below reads,
     * and clear() reaches the caches through these fields.
     */
    private final DaoConfig settingBeanDaoConfig;
    private final DaoConfig sectionTrekkingBeanDaoConfig;
    private final DaoConfig sectionCyclingBeanDaoConfig;
    private final DaoConfig mtdataAlbumBeanDaoConfig;
    private final DaoConfig mtdataCyclingBeanDaoConfig;
    private final DaoConfig mtdataTrekkingBeanDaoConfig;
    private final DaoConfig titleBeanDaoConfig;
    private final DaoConfig trailBeanDaoConfig;

    /**
     * Each DAO is built once in the constructor and shared by every caller of its getter, so all
     * reads through one session see the same cache.
     */
    private final SettingBeanDao settingBeanDao;
    private final SectionTrekkingBeanDao sectionTrekkingBeanDao;
    private final SectionCyclingBeanDao sectionCyclingBeanDao;
    private final MtdataAlbumBeanDao mtdataAlbumBeanDao;
    private final MtdataCyclingBeanDao mtdataCyclingBeanDao;
    private final MtdataTrekkingBeanDao mtdataTrekkingBeanDao;
    private final TitleBeanDao titleBeanDao;
    private final TrailBeanDao trailBeanDao;

    /**
     * The map must hold an entry for each of the eight DAO classes; a missing one makes get return
     * null, and the following clone call throws NullPointerException before any DAO is made.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // built from the same map do not share cached entities.
        settingBeanDaoConfig = daoConfigMap.get(SettingBeanDao.class).clone();
        settingBeanDaoConfig.initIdentityScope(type);

        sectionTrekkingBeanDaoConfig = daoConfigMap.get(SectionTrekkingBeanDao.class).clone();
        sectionTrekkingBeanDaoConfig.initIdentityScope(type);

        sectionCyclingBeanDaoConfig = daoConfigMap.get(SectionCyclingBeanDao.class).clone();
        sectionCyclingBeanDaoConfig.initIdentityScope(type);

        mtdataAlbumBeanDaoConfig = daoConfigMap.get(MtdataAlbumBeanDao.class).clone();
        mtdataAlbumBeanDaoConfig.initIdentityScope(type);

        mtdataCyclingBeanDaoConfig = daoConfigMap.get(MtdataCyclingBeanDao.class).clone();
        mtdataCyclingBeanDaoConfig.initIdentityScope(type);

        mtdataTrekkingBeanDaoConfig = daoConfigMap.get(MtdataTrekkingBeanDao.class).clone();
        mtdataTrekkingBeanDaoConfig.initIdentityScope(type);

        titleBeanDaoConfig = daoConfigMap.get(TitleBeanDao.class).clone();
        titleBeanDaoConfig.initIdentityScope(type);

        trailBeanDaoConfig = daoConfigMap.get(TrailBeanDao.class).clone();
        trailBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, since each DAO is
        // handed its config here and uses the scope it holds.
        settingBeanDao = new SettingBeanDao(settingBeanDaoConfig, this);
        sectionTrekkingBeanDao = new SectionTrekkingBeanDao(sectionTrekkingBeanDaoConfig, this);
        sectionCyclingBeanDao = new SectionCyclingBeanDao(sectionCyclingBeanDaoConfig, this);
        mtdataAlbumBeanDao = new MtdataAlbumBeanDao(mtdataAlbumBeanDaoConfig, this);
        mtdataCyclingBeanDao = new MtdataCyclingBeanDao(mtdataCyclingBeanDaoConfig, this);
        mtdataTrekkingBeanDao = new MtdataTrekkingBeanDao(mtdataTrekkingBeanDaoConfig, this);
        titleBeanDao = new TitleBeanDao(titleBeanDaoConfig, this);
        trailBeanDao = new TrailBeanDao(trailBeanDaoConfig, this);

        // Registration keys each DAO by entity class, letting the inherited generic methods pick
        // the right DAO from an entity object or class alone.
        registerDao(SettingBean.class, settingBeanDao);
        registerDao(SectionTrekkingBean.class, sectionTrekkingBeanDao);
        registerDao(SectionCyclingBean.class, sectionCyclingBeanDao);
        registerDao(MtdataAlbumBean.class, mtdataAlbumBeanDao);
        registerDao(MtdataCyclingBean.class, mtdataCyclingBeanDao);
        registerDao(MtdataTrekkingBean.class, mtdataTrekkingBeanDao);
        registerDao(TitleBean.class, titleBeanDao);
        registerDao(TrailBean.class, trailBeanDao);
    }
    
    /**
     * Drops cached entities from all eight identity scopes without touching the database, so later
     * loads read rows afresh; the DAOs themselves stay usable.
     */
    public void clear() {
        settingBeanDaoConfig.clearIdentityScope();
        sectionTrekkingBeanDaoConfig.clearIdentityScope();
        sectionCyclingBeanDaoConfig.clearIdentityScope();
        mtdataAlbumBeanDaoConfig.clearIdentityScope();
        mtdataCyclingBeanDaoConfig.clearIdentityScope();
        mtdataTrekkingBeanDaoConfig.clearIdentityScope();
        titleBeanDaoConfig.clearIdentityScope();
        trailBeanDaoConfig.clearIdentityScope();
    }

    /**
     * One getter per table, each returning the instance made in the constructor rather than a new
     * one.
     */
    public SettingBeanDao getSettingBeanDao() {
        return settingBeanDao;
    }

    public SectionTrekkingBeanDao getSectionTrekkingBeanDao() {
        return sectionTrekkingBeanDao;
    }

    public SectionCyclingBeanDao getSectionCyclingBeanDao() {
        return sectionCyclingBeanDao;
    }

    public MtdataAlbumBeanDao getMtdataAlbumBeanDao() {
        return mtdataAlbumBeanDao;
    }

    public MtdataCyclingBeanDao getMtdataCyclingBeanDao() {
        return mtdataCyclingBeanDao;
    }

    public MtdataTrekkingBeanDao getMtdataTrekkingBeanDao() {
        return mtdataTrekkingBeanDao;
    }

    public TitleBeanDao getTitleBeanDao() {
        return titleBeanDao;
    }

    public TrailBeanDao getTrailBeanDao() {
        return trailBeanDao;
    }
}
