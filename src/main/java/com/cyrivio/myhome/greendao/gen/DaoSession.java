package com.cyrivio.myhome.greendao.gen;

import com.cyrivio.myhome.api.request.ItemKeyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The greenDAO session of the app's database: its DAOs, sharing one identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountCacheDaoConfig;
    private final AccountCacheDao accountCacheDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        accountCacheDaoConfig = daoConfigMap.get(AccountCacheDao.class).clone();
        accountCacheDaoConfig.initIdentityScope(type);
        accountCacheDao = new AccountCacheDao(accountCacheDaoConfig, this);
        registerDao(ItemKeyInfo.class, accountCacheDao);
    }

    public AccountCacheDao getAccountCacheDao() {
        return accountCacheDao;
    }
}
