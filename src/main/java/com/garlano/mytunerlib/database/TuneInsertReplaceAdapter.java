/*
 * Room insertion adapter that writes a LiveItem into the seven columns of dub. On a uniqueness
 * conflict, SQLite deletes the clashing row and inserts this one. bind fills the placeholders in
 * column order using the owning TuneDao's converters, storing the request type as its id and
 * airplay as JSON text.
 */
package com.garlano.mytunerlib.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.app.LiveItem;
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ChantJson;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestType;

public final class TuneInsertReplaceAdapter extends EntityInsertionAdapter<LiveItem> {
    public final TuneDao converters;

    public TuneInsertReplaceAdapter(TuneDao tuneDao, TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
        this.converters = tuneDao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends NULL instead of a tuneId of 0 to the key column; a nonzero tuneId
        // that already exists replaces that row.
        return "INSERT OR REPLACE INTO `dub` (`action_alarm_notification_dismiss`,`filter_selected_origin`,`genre_id`,`add_event_reminder`,`hardware_model`,`image_id`,`airplay`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, LiveItem liveItem) {
        LiveItem liveItem2 = liveItem;
        supportSQLiteStatement.bindLong(1, liveItem2.tuneId);
        String str = liveItem2.origin;
        // A null origin is bound as SQL NULL instead of being passed to bindString.
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        supportSQLiteStatement.bindLong(3, liveItem2.genreId);
        supportSQLiteStatement.bindLong(4, liveItem2.reminder);
        // The boolean becomes 1 or 0; the hardware delete statement matches only the value 1.
        supportSQLiteStatement.bindLong(5, liveItem2.hardwareModel ? (long) 1 : 0);
        StateRegistry typeConverter = this.converters.genreTypeConverter;
        RequestType requestType = liveItem2.requestType;
        // getClass() throws NullPointerException if the converter is null; the bound value comes
        // directly from requestType.id.
        typeConverter.getClass();
        supportSQLiteStatement.bindLong(6, requestType.id);
        ChantJson chantJson = this.converters.permissionTypeConverter;
        chantJson.getClass();
        String _json_toJson_api = ChantJson.toJson(liveItem2.airplay);
        // A null JSON string from toJson is bound as SQL NULL for airplay.
        if (_json_toJson_api == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, _json_toJson_api);
        }
    }
}
