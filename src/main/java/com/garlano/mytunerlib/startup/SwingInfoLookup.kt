package com.garlano.mytunerlib.startup

import com.garlano.mytunerlib.app.common.util.SettingSwingInfo
import com.garlano.mytunerlib.core.AppContext
import com.garlano.mytunerlib.parsing.SwingInfoParser

// Falls back to the snapshot's settings when the value gives none.
internal fun resolveSwingInfo(value: String, snapshot: AppContext?): SettingSwingInfo? =
    SwingInfoParser.parse(value) ?: snapshot?.writerSettings
