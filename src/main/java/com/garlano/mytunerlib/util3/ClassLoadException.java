/*
 * Checked reflective exception that carries a ClassNotFoundException as its cause, so callers can
 * catch it as a ReflectiveOperationException.
 */
package com.garlano.mytunerlib.util3;

/**
 * ReflectiveOperationException wrapping a ClassNotFoundException.
 */
public final class ClassLoadException extends ReflectiveOperationException {
    public ClassLoadException(ClassNotFoundException classNotFoundException) {
        super(classNotFoundException);
    }
}
