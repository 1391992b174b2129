package com.garlano.mytunerlib.util.state.network;

/**
 * Final, unchecked subclass of IllegalStateException that adds no members.
 */
public final class NetworkStateException extends IllegalStateException {
}
