package com.garlano.mytunerlib.util.state.network.codec;

/**
 * Final, unchecked subclass of IllegalStateException that adds no members.
 */
public final class CodecFrameException extends IllegalStateException {
}
