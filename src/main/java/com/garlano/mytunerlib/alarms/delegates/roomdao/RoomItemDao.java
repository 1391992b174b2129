package com.garlano.mytunerlib.alarms.delegates.roomdao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.garlano.mytunerlib.circuit.dao.CircuitDaoImpl;
import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;

public final class RoomItemDao extends DelegatingItemDao {
    public final CircuitDaoImpl circuitDao;

    public RoomItemDao(CircuitDaoImpl circuitDao) {
        super(circuitDao);
        this.circuitDao = circuitDao;
    }

    /**
     * Counts rows newer than since with a non-null team_name whose stopped value contains the
     * given text. A % or _ inside that text still acts as a LIKE wildcard.
     */
    public final int countRecentStops(String stopped, long since) {
        CircuitDaoImpl circuitDao = this.circuitDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM circuit WHERE add_event_reminder > ? AND team_name IS NOT NULL AND stopped LIKE '%' || ? || '%'", 2);
        query.bindLong(1, since);
        query.bindString(2, stopped);
        // Room check that must run before the query executes.
        circuitDao.database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(circuitDao.database, query, false, null);
        int i = 0;
        try {
            // COUNT(*) returns one row. The guard still yields 0 if the cursor is empty.
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            return i;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
