package com.garlano.mytunerlib.polling;

import com.garlano.mytunerlib.deps.factories.FileDao;
import com.garlano.mytunerlib.cache.settings.SettingsProvider;

/**
 * Pairs a SettingsProvider with a FileDao. Both references are final.
 */
public final class SessionHolder {
    public final SettingsProvider keyStore;
    public final FileDao provider;

    public SessionHolder(SettingsProvider settingsProvider, FileDao fileDao) {
        this.keyStore = settingsProvider;
        this.provider = fileDao;
    }
}
