package com.garlano.mytunerlib.util.advertising;

/**
 * Final, unchecked subclass of IllegalStateException that adds no members.
 */
public final class ConfigStateException extends IllegalStateException {
}
