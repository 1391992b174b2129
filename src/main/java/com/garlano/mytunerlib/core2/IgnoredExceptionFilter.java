package com.garlano.mytunerlib.core2;

import com.garlano.mytunerlib.common.config.internal.text.stacktrace.ThrowableText;
import com.garlano.mytunerlib.settings.ScanSettings2;
import com.garlano.mytunerlib.flow.filter.ExceptionFilter;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * An ExceptionFilter that returns FALSE (filter out/ignore) if the throwable's text
 * contains any of the comma-separated entries of the configured label.
 */
public final class IgnoredExceptionFilter implements ExceptionFilter {
    public final ScanSettings2 config;

    public IgnoredExceptionFilter(ScanSettings2 config) {
        this.config = config;
    }

    @Override
    public final boolean shouldReport(Throwable throwable) {
        // The label is read on every call instead of being cached in the constructor.
        String failureLabel = this.config.label;
        List<String> failureList = null;
        
        if (failureLabel != null) {
            Iterable<String> splitList = StringsKt.split(failureLabel, new String[]{","}, false, 0);
            if (splitList != null) {
                failureList = new ArrayList<>();
                for (String element : splitList) {
                    // Entries for which G.v0 is true are dropped before any matching.
                    if (!StringsKt.isBlank(element)) {
                        failureList.add(element);
                    }
                }
            }
        }
        
        // A null label, or no entries left after dropping, means every throwable is reported.
        if (failureList != null && !failureList.isEmpty()) {
            // The text is built once and checked against every entry.
            String formattedMessage = ThrowableText.describe(throwable);
            boolean isMatch = false;
            List<String> items = failureList;
            
            if (items == null || items.isEmpty()) {
                // Empty, no matches
            } else {
                for (String filterItem : items) {
                    // Stops at the first entry that G.Z accepts.
                    if (StringsKt.contains(formattedMessage, filterItem, true)) {
                        isMatch = true;
                        break;
                    }
                }
            }
            
            // If it matches any ignored pattern, we return false (do not report/filter out)
            // Otherwise, we return true (report the exception)
            return !isMatch;
        }
        return true;
    }
}
