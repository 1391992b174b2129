/*
 * Exposes a media3 Format through the FormatInfo interface, reading one field per getter. Every
 * getter checks the wrapped format for null first, so an adapter built around null answers null to
 * every query. Otherwise numeric fields are boxed straight from the Format, so an unset value
 * reaches callers as the library's own unset marker rather than as null.
 */
package com.cyleren;

import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import org.jetbrains.annotations.Nullable;

public final class FormatAdapter implements FormatInfo {
    /**
     * Public and final, set once by the constructor; it may be null, and each getter allows for
     * that.
     */
    public final Format format;

    public FormatAdapter(Format format) {
        this.format = format;
    }

    @Nullable
    @Override
    public final Float getFrameRate() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.frameRate;
        }
        return null;
    }

    @Nullable
    @Override
    public final Integer getWidth() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.width;
        }
        return null;
    }

    @Nullable
    @Override
    public final Integer getHeight() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.height;
        }
        return null;
    }

    @Nullable
    @Override
    public final FormatInfo.ProfileLevel getCodecProfileLevel() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            // Profile and level come from the library parsing the format's codecs string; when
            // that string is absent or not recognised the library gives null, and this method then
            // returns null instead of a ProfileLevel.
            Pair<Integer, Integer> profile = MediaCodecUtil.getCodecProfileAndLevel(currentFormat);
            if (profile != null) {
                // The Pair holds boxed Integers; casting to Number and calling intValue unboxes
                // them for the ProfileLevel constructor.
                return new FormatInfo.ProfileLevel(((Number) profile.first).intValue(), ((Number) profile.second).intValue());
            }
            return null;
        }
        return null;
    }

    @Nullable
    @Override
    public final Integer getChannelCount() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.channelCount;
        }
        return null;
    }

    @Nullable
    @Override
    public final String getCodecs() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.codecs;
        }
        return null;
    }

    @Nullable
    @Override
    public final Float getPixelAspectRatio() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            // This is the width-to-height ratio of a single pixel, not of the frame, so 1.0 means
            // square pixels.
            return currentFormat.pixelWidthHeightRatio;
        }
        return null;
    }

    @Nullable
    @Override
    public final String getMimeType() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            // Returns the sample MIME type of the stream, not the container's, e.g. video/avc for
            // an H.264 track inside an MP4 file.
            return currentFormat.sampleMimeType;
        }
        return null;
    }

    @Nullable
    @Override
    public final Integer getBitrate() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.bitrate;
        }
        return null;
    }

    @Nullable
    @Override
    public final String getLanguage() {
        Format currentFormat = this.format;
        if (currentFormat != null) {
            return currentFormat.language;
        }
        return null;
    }
}
