/*
 * Opens databases through another factory after rebuilding each configuration. The rebuilt
 * configuration copies the context, name, no-backup flag and data-loss setting unchanged. Its
 * callback is replaced by a TableClearingCallback that receives a fixed set of table names and the
 * original callback. Every create call rebuilds the configuration this way before passing it on.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.database.radio.TableClearingCallback;

import kotlin.collections.SetsKt;

/**
 * {@link SupportSQLiteOpenHelper.Factory} that rebuilds each configuration with its callback
 * wrapped in a {@link TableClearingCallback} over the app's tables, then hands it to the delegate.
 */
public final class OpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    /**
     * This is the factory that actually builds the helper; this class only alters the
     * configuration handed to it.
     */
    public final SupportSQLiteOpenHelper.Factory delegate;

    public OpenHelperFactory(SupportSQLiteOpenHelper.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The set names seventeen tables. A table missing from this list is not part of what
        // TableClearingCallback receives, so new tables must be added here by hand.
        SupportSQLiteOpenHelper.Configuration wConfig = SupportSQLiteOpenHelper.Configuration
                .Companion.builder(configuration.context)
                .name(configuration.name)
                .noBackupDirectory(configuration.useNoBackupDirectory)
                .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                .callback(
                        new TableClearingCallback(
                                SetsKt.setOf(new String[]{
                                        "file", "countries", "start", "store", "exceptions", "radio",
                                        "sequence", "suppress", "equalizer", "traffic", "circuit",
                                        "home_screen", "settings", "dub", "navigation",
                                        "app_playback_events", "file_name"
                                }),
                                configuration.callback
                        )
                )
                .build();
        // The delegate receives only the rebuilt configuration, and the incoming callback is held
        // inside the wrapper rather than passed directly.
        return this.delegate.create(wConfig);
    }
}
