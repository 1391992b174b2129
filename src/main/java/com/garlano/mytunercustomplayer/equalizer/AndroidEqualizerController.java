/*
 * Drives an android.media.audiofx.Equalizer bound to one audio session. create attaches an
 * equalizer that starts disabled, usePreset either enables a preset or disables the equalizer, and
 * release frees it. Calls made before create or after release do nothing, because the field is
 * null then.
 */
package com.garlano.mytunercustomplayer.equalizer;

import android.media.audiofx.Equalizer;

public final class AndroidEqualizerController implements EqualizerController {

    public Equalizer equalizer;

    @Override
    public void usePreset(short preset) {
        Equalizer equalizer = this.equalizer;
        if (equalizer != null) {
            // -1 turns the equalizer off
            if (preset == -1) {
                equalizer.setEnabled(false);
            } else {
                equalizer.usePreset(preset);
                equalizer.setEnabled(true);
            }
        }
    }

    @Override
    public void create(int audioSessionId) {
        // A session id of 0 creates no equalizer, so later calls stay no-ops.
        if (audioSessionId == 0) {
            return;
        }
        Equalizer equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(false);
        this.equalizer = equalizer;
    }

    @Override
    public void release() {
        Equalizer equalizer = this.equalizer;
        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
        }
        this.equalizer = null;
    }
}
