package com.garlano.mytunerlib.network2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.homescreen.EmptyPlaceholder;
import com.garlano.mytunerlib.util2.StepCode;
import com.garlano.mytunerlib.tracking.location.FileNameEntity;

public final class FileNameReplaceAdapter extends EntityInsertionAdapter<FileNameEntity> {
    public final FileNameDao owner;

    public FileNameReplaceAdapter(FileNameDao fileNameDao, TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
        this.owner = fileNameDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, FileNameEntity fileNameEntity) {
        FileNameEntity fileNameEntity2 = fileNameEntity;
        // Bind positions must follow the column order in createQuery; id 0 is turned into NULL by
        // nullif there.
        supportSQLiteStatement.bindLong(1, fileNameEntity2.id);
        // Each nullable string gets an explicit bindNull instead of a null string.
        if (fileNameEntity2.recordDate == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, fileNameEntity2.recordDate);
        }
        if (fileNameEntity2.deviceType == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, fileNameEntity2.deviceType);
        }
        if (fileNameEntity2.disableAds == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, fileNameEntity2.disableAds);
        }
        supportSQLiteStatement.bindLong(5, fileNameEntity2.addEventReminder);
        EmptyPlaceholder emptyPlaceholder = this.owner.emptyPlaceholder;
        StepCode stepCode = fileNameEntity2.artist;
        // Throws NullPointerException if the owner's placeholder is null, before anything is bound
        // at 6.
        emptyPlaceholder.getClass();
        // Stores the step code's integer; a null artist throws here.
        supportSQLiteStatement.bindLong(6, stepCode.code);
        if (fileNameEntity2.customRater == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, fileNameEntity2.customRater);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR REPLACE deletes any row conflicting on a unique key and inserts this one, so no
        // existing values are merged. nullif(?, 0) keeps id 0 out of the column.
        return "INSERT OR REPLACE INTO `file_name` (`action_alarm_notification_dismiss`,`record_date`,`device_type`,`disable_ads`,`add_event_reminder`,`artist`,`custom_rater`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
