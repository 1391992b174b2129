package com.garlano.mytunerlib.location

import com.garlano.mytunerlib.text.cipher.ValueCipher

/** Provides the value that [ValueCipher] gives for "sb_playable_progress". */
object PlayableProgressKey : () -> String {
    /**
     * Decoded again on every call; nothing is cached.
     */
    override fun invoke(): String = ValueCipher.decode("sb_playable_progress")
}
