/*
 * Room update adapter that rewrites every column of the dub row whose key equals the LiveItem's
 * tuneId. bind fills the seven SET placeholders in column order, then the WHERE key as the eighth.
 * With OR ABORT, a constraint violation undoes this statement and raises an error.
 */
package com.garlano.mytunerlib.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.app.LiveItem;
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ChantJson;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestType;

public final class TuneUpdateAdapter extends EntityDeletionOrUpdateAdapter<LiveItem> {
    public final TuneDao converters;

    public TuneUpdateAdapter(TuneDao tuneDao, TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
        this.converters = tuneDao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `dub` SET `action_alarm_notification_dismiss` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ?,`airplay` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, LiveItem liveItem) {
        LiveItem liveItem2 = liveItem;
        // The SET key and the WHERE key both receive tuneId, so the row keeps its key. For
        // example, a tuneId of 42 binds 42 to both placeholder 1 and placeholder 8.
        supportSQLiteStatement.bindLong(1, liveItem2.tuneId);
        String str = liveItem2.origin;
        // A null origin is bound as SQL NULL rather than being passed to bindString.
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        supportSQLiteStatement.bindLong(3, liveItem2.genreId);
        supportSQLiteStatement.bindLong(4, liveItem2.reminder);
        // Stored as 1 or 0, matching the hardware_model = 1 filter in the hardware delete
        // statement.
        supportSQLiteStatement.bindLong(5, liveItem2.hardwareModel ? (long) 1 : 0);
        StateRegistry typeConverter = this.converters.genreTypeConverter;
        RequestType requestType = liveItem2.requestType;
        // getClass() throws NullPointerException if the converter is null; the bound value is
        // requestType.id.
        typeConverter.getClass();
        supportSQLiteStatement.bindLong(6, requestType.id);
        ChantJson chantJson = this.converters.permissionTypeConverter;
        chantJson.getClass();
        String _json_toJson_api = ChantJson.toJson(liveItem2.airplay);
        // A null result from toJson is bound as SQL NULL for airplay.
        if (_json_toJson_api == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, _json_toJson_api);
        }
        // If no row has this tuneId, the update changes nothing.
        supportSQLiteStatement.bindLong(8, liveItem2.tuneId);
    }

}
