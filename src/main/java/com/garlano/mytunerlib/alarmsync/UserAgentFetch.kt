package com.garlano.mytunerlib.alarmsync

import android.webkit.WebSettings
import com.garlano.mytunerlib.util.ExceptionReporter

// Default WebView user agent, or null when it is blank or cannot be read.
private fun PlaybackRepository.readUserAgent(): String? =
    runCatching { WebSettings.getDefaultUserAgent(context).takeIf { it.isNotBlank() } }
        .onFailure { error -> ExceptionReporter.reportThrowable(error) }
        .getOrNull()
