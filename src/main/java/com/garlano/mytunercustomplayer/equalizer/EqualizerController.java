/*
 * Lifecycle contract for an equalizer bound to an audio session id.
 */
package com.garlano.mytunercustomplayer.equalizer;

public interface EqualizerController {

    void create(int audioSessionId);
    void usePreset(short presetNumber);
    void release();
}
