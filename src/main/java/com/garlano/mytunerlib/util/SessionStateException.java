/*
 * Unchecked IllegalStateException subtype with only the implicit no-argument constructor, so it
 * carries no message.
 */
package com.garlano.mytunerlib.util;

public final class SessionStateException extends IllegalStateException {}
