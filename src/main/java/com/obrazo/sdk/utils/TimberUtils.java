/*
 * Static helpers that turn a throwable into a message and a location string, then pass both to
 * report. locationOf uses the top stack frame, giving class.method:line, or "unknown location" for
 * an empty stack. messageOf prefers a non-empty custom message and otherwise falls back to the
 * throwable's own message, which may be null.
 */
package com.obrazo.sdk.utils;

public final class TimberUtils {

    private TimberUtils() {
    }

    public static void logError(Throwable throwable) {
        String location = locationOf(throwable);
        report(throwable, messageOf(throwable, null), location);
    }

    public static void logErrorWithMessage(Throwable throwable, String message) {
        String location = locationOf(throwable);
        report(throwable, messageOf(throwable, message), location);
    }

    public static void report(Throwable throwable, String message, String location) {
    }

    public static String locationOf(Throwable throwable) {
        StackTraceElement[] stack = throwable.getStackTrace();
        if (stack.length == 0) return "unknown location";
        StackTraceElement top = stack[0];
        return top.getClassName() + "." + top.getMethodName() + ":" + top.getLineNumber();
    }

    public static String messageOf(Throwable throwable, String customMessage) {
        return (customMessage == null || customMessage.isEmpty()) ? throwable.getMessage() : customMessage;
    }
}
