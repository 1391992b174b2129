package com.garlano.player.exception;

/**
 * Raised by a playlist parser when the content is not a playlist it can read.
 */
public class JPlaylistParserException extends Exception {

    public JPlaylistParserException(String message) {
        super(message);
    }
}
