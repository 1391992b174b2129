package com.garlano.ituner.cast

import com.garlano.mytunercustomplayer.CustomPlayer
import kotlinx.coroutines.flow.Flow

/**
 * A cast device's player. It stands where the local player stands (LocalRemotePlayer switches
 * between them), so it is a CustomPlayer whose data source is the cast metadata and whose fade
 * loads the media on the device.
 */
interface CastPlaybackInterface : CustomPlayer {

    enum class CastConnectionState { CONNECTING, CONNECTED, DISCONNECTING, NOT_CONNECTED }

    val tag: String
    val isConnected: Boolean
    val connectionStateFlow: Flow<CastConnectionState>

    fun setMetadata(streamUrl: String, title: String, subtitle: String, imageUrl: String)
    fun setEventListener(errorListener: CustomPlayer.ErrorListener)
    fun setRepeatMode(repeatMode: Short)
    fun stop()
    fun prepareAsync2(autoPlay: Boolean, position: Long)

    override fun setDataSource(source1: String?, source2: String?, fmt: String?, userAgent: String?) {
        setMetadata(source1.orEmpty(), source2.orEmpty(), fmt.orEmpty(), userAgent.orEmpty())
    }

    override fun getDataSource(): String = ""

    override fun fade(fadeIn: Boolean, millis: Long) = prepareAsync2(fadeIn, millis)

    override fun isPrepared(): Boolean = isConnected

    override fun prepare2() {}

    override fun setErrorListener(listener: CustomPlayer.ErrorListener?) {
        listener?.let(::setEventListener)
    }

    override fun setEqualizerPreset(position: Short) {}
}
