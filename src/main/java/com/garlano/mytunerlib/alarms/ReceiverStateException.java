package com.garlano.mytunerlib.alarms;

/**
 * Unchecked and carries no message. Callers can tell it apart only by its type.
 */
public final class ReceiverStateException extends IllegalStateException {}
