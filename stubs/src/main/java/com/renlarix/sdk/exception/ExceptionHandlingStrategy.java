// Stand-in for the RenlaRix SDK's ExceptionHandlingStrategy.
package com.renlarix.sdk.exception;

public enum ExceptionHandlingStrategy {
    LogAndIgnore,
    Ignore
}
