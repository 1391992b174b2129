package com.garlano.mytunerlib.sync2;

import kotlin.collections.r;
import kotlin.sequences.t;
import kotlin.text.G;
import kotlin.text.p_2;

public abstract class ExceptionFormatter {
    public static final kotlin.l messageRegex = kotlin.m.b(CarModeLookup.INSTANCE);

    /**
     * Builds "className:message" from the throwable and removes the range of a pattern match, if any.
     */
    public static String formatThrowable(Throwable throwable) {
        final StackTraceElement focusedElement = (StackTraceElement) r.e0(throwable.getStackTrace());
        // With no element or no class name the prefix is empty, giving ":message".
        final String elementPortion = focusedElement != null && focusedElement.getClassName() != null ?
                focusedElement.getClassName() : "";
        // A null message is appended as the text "null", e.g. "Foo:null".
        String message = elementPortion + ":" + throwable.getMessage();
        p_2 regex = (p_2) messageRegex.getValue();
        // Any null along the match chain leaves the message unchanged.
        if (regex != null) {
            kotlin.sequences.h matches = p_2.f(regex, message, 0, 2, null);
            if (matches != null) {
                kotlin.text.l match = (kotlin.text.l) t.K(matches);
                if (match != null) {
                    kotlin.ranges.j range = match.d();
                    if (range != null) {
                        message = G.O0(message, range).toString();
                    }
                }
            }
        }
        return message;
    }
}
