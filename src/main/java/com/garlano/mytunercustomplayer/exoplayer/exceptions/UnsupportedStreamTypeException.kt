package com.garlano.mytunercustomplayer.exoplayer.exceptions

/**
 * Thrown for a stream whose content type (media3's C.CONTENT_TYPE_*) the player cannot build a
 * source for; errorCode is that type.
 */
class UnsupportedStreamTypeException(val errorCode: Int) :
    RuntimeException("Unsupported stream type: $errorCode")
