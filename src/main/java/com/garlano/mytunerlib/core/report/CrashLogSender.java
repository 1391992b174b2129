package com.garlano.mytunerlib.core.report;

import android.os.Build;

import com.garlano.mytunerlib.callbacks.CrashLogCallback;
import com.garlano.mytunerlib.sync2.ExceptionFormatter;
import com.garlano.mytunerlib.common.config.SettingDownloadLinks;
import com.garlano.mytunerlib.common.config.internal.text.stacktrace.ThrowableText;
import com.garlano.mytunerlib.model2.MediaItem;
import com.garlano.mytunerlib.flow.ThrowableState;
import com.garlano.mytunerlib.security.hash.text.internal.impl.TextDigest;
import com.garlano.mytunerlib.util.ReportSink;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.LazyKt;

/**
 * ReportSink that turns each ThrowableState into one MediaItem and passes it to the logger right
 * away.
 */
public final class CrashLogSender implements ReportSink {

    public final SettingDownloadLinks config;
    public final Function1 logger;
    public final kotlin.Lazy lazyTag;

    public CrashLogSender(SettingDownloadLinks config, CrashLogCallback logger) {
        this.config = config;
        this.logger = logger;
        // The tag comes from FilterSelectedIdSupplier and is read through lazyTag on each report.
        this.lazyTag = LazyKt.lazy(FilterSelectedIdSupplier.INSTANCE);
    }

    @Override
    public void report(ThrowableState throwableState) {
        String tag = (String) lazyTag.getValue();
        // The same stackText feeds both the stack field and the digest, so the two always describe
        // identical text.
        String stackText = ThrowableText.describe(throwableState.throwable);
        // When ArraysKt.firstOrNull returns null, class and method fall back to an empty string and the line
        // number to -1. The timestamp is taken at send time, not when the throwable was created.
        logger.invoke(new MediaItem(
                0L,
                "",
                tag,
                config.link,
                Build.VERSION.RELEASE,
                ((StackTraceElement) ArraysKt.firstOrNull(throwableState.throwable.getStackTrace())) == null
                        ? ""
                        : ((StackTraceElement) ArraysKt.firstOrNull(throwableState.throwable.getStackTrace()))
                        .getClassName(),
                ((StackTraceElement) ArraysKt.firstOrNull(throwableState.throwable.getStackTrace())) == null
                        ? ""
                        : ((StackTraceElement) ArraysKt.firstOrNull(throwableState.throwable.getStackTrace()))
                        .getMethodName(),
                ExceptionFormatter.formatThrowable(throwableState.throwable),
                ((StackTraceElement) ArraysKt.firstOrNull(throwableState.throwable.getStackTrace())) == null
                        ? -1
                        : ((StackTraceElement) ArraysKt.firstOrNull(throwableState.throwable.getStackTrace()))
                        .getLineNumber(),
                stackText,
                throwableState.canCancel,
                throwableState.canRetry,
                System.currentTimeMillis(),
                TextDigest.digest(stackText)
        ));
    }

    /**
     * Nothing is buffered, so flush has no work.
     */
    @Override
    public void flush() {}
}
