package com.garlano.mytuner.dataprovider.db;

import android.content.Context;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the station database (stations, lists, favourites, statistics) and builds a session on
 * it. Missing tables are created on open; the rows come from the API's database sync.
 */
public final class DatabaseManager {

    public static final String DATABASE_NAME = "mytuner.db";

    private DatabaseManager() {
    }

    public static DaoSession createDaoSession(Context context) {
        Database db = new StandardDatabase(
                context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null));
        DaoSession.createAllTables(db, true);
        return new DaoSession(db, IdentityScopeType.None);
    }
}
