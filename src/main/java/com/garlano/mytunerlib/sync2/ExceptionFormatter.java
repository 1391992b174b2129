package com.garlano.mytunerlib.sync2;

import kotlin.collections.ArraysKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ExceptionFormatter {
    public static final kotlin.Lazy messageRegex = kotlin.LazyKt.lazy(CarModeLookup.INSTANCE);

    /**
     * Builds "className:message" from the throwable and removes the range of a pattern match, if any.
     */
    public static String formatThrowable(Throwable throwable) {
        final StackTraceElement focusedElement = (StackTraceElement) ArraysKt.firstOrNull(throwable.getStackTrace());
        // With no element or no class name the prefix is empty, giving ":message".
        final String elementPortion = focusedElement != null && focusedElement.getClassName() != null ?
                focusedElement.getClassName() : "";
        // A null message is appended as the text "null", e.g. "Foo:null".
        String message = elementPortion + ":" + throwable.getMessage();
        Regex regex = (Regex) messageRegex.getValue();
        // Any null along the match chain leaves the message unchanged.
        if (regex != null) {
            kotlin.sequences.Sequence matches = regex.findAll(message, 0);
            if (matches != null) {
                kotlin.text.MatchResult match = (kotlin.text.MatchResult) SequencesKt.firstOrNull(matches);
                if (match != null) {
                    kotlin.ranges.IntRange range = match.getRange();
                    if (range != null) {
                        message = StringsKt.removeRange(message, range).toString();
                    }
                }
            }
        }
        return message;
    }
}
