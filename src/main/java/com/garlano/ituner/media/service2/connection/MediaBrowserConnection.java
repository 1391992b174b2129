/*
 * Manages a client connection to a media browser service and relays the session's playback state
 * and metadata to registered listeners. connect() creates and connects a MediaBrowserCompat once.
 * When the browser reports it is connected, BrowserConnectionCallback builds a
 * MediaControllerCompat from the session token, registers ControllerCallback on it and notifies
 * the ConnectionCallback. ControllerCallback passes each state and metadata change to every
 * listener, and when the session is destroyed it sends a null state before reporting
 * disconnection. disconnect() unregisters the controller callback and drops both the browser and
 * the controller, so a later connect() starts fresh.
 */
package com.garlano.ituner.media.service2.connection;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

public final class MediaBrowserConnection {

  public final Context context;
  public final Class<?> serviceClass;
  public final BrowserConnectionCallback browserCallback;
  public final ControllerCallback controllerCallback;
  /**
   * Listeners are kept in registration order. Duplicates are not filtered, so a listener added
   * twice gets every update twice.
   */
  public final List<PlaybackListener> listeners;
  /**
   * May be null, in which case connection and disconnection are not reported to anyone.
   */
  public ConnectionCallback callback;
  /**
   * Non-null from connect() until disconnect(). It also acts as the guard that turns a repeated
   * connect() into a no-op.
   */
  public MediaBrowserCompat browser;
  /**
   * Set only once the browser has connected, and null before that and after disconnect().
   * addListener uses it to decide whether to replay the current state.
   */
  public MediaControllerCompat controller;

  public MediaBrowserConnection(Context context, Class<?> serviceClass) {
    this.context = context;
    this.serviceClass = serviceClass;
    this.browserCallback = new BrowserConnectionCallback();
    this.controllerCallback = new ControllerCallback();
    this.listeners = new ArrayList<PlaybackListener>();
  }

  /**
   * Called from onConnected. It needs a non-null, connected browser because the session token is
   * taken from it. Registering the callback here is what lets later state and metadata changes
   * reach the listeners.
   */
  public final MediaControllerCompat createController() {
    MediaControllerCompat mediaController = new MediaControllerCompat(this.context, this.browser.getSessionToken());
    mediaController.registerCallback(this.controllerCallback);
    this.controller = mediaController;
    return mediaController;
  }

  /**
   * Sends a null playback state to each listener to signal that no session is active. Metadata
   * listeners are not called.
   */
  public final void clearPlaybackState() {
    for (PlaybackListener playbackListener : this.listeners) {
      playbackListener.onPlaybackStateChanged(null);
    }
  }

  /**
   * A listener added after connection immediately receives the controller's current state and
   * metadata. A listener added before connection only receives later changes.
   */
  public final void addListener(PlaybackListener playbackListener) {
    this.listeners.add(playbackListener);
    MediaControllerCompat mediaControllerCompat = this.controller;
    if (mediaControllerCompat != null) {
      playbackListener.onPlaybackStateChanged(mediaControllerCompat.getPlaybackState());
      playbackListener.onMetadataChanged(mediaControllerCompat.getMetadata());
    }
  }

  public final void connect() {
    timber.log.Timber.Forest.d("connect()");
    // A second connect() without a disconnect() in between does nothing. The last constructor
    // argument is the root hints bundle, passed here as null.
    if (this.browser == null) {
      ComponentName componentName = new ComponentName(this.context, this.serviceClass);
      MediaBrowserCompat mediaBrowserCompat = new MediaBrowserCompat(this.context, componentName, this.browserCallback, null);
      this.browser = mediaBrowserCompat;
      mediaBrowserCompat.connect();
    }
  }

  public final void disconnect() {
    timber.log.Timber.Forest.d("disconnect()");
    // Also works when nothing was ever connected: both null checks skip, and both fields end up
    // null either way.
    MediaControllerCompat mediaControllerCompat = this.controller;
    if (mediaControllerCompat != null) {
      // Unregistering first stops callbacks from the old session from reaching the listeners.
      mediaControllerCompat.unregisterCallback(this.controllerCallback);
    }
    this.controller = null;
    MediaBrowserCompat mediaBrowserCompat = this.browser;
    if (mediaBrowserCompat != null) {
      mediaBrowserCompat.disconnect();
    }
    this.browser = null;
  }

  public final MediaControllerCompat getController() {
    return this.controller;
  }

  public final void setCallback(ConnectionCallback connectionCallback) {
    this.callback = connectionCallback;
  }

  public interface ConnectionCallback {

    void onConnected(MediaControllerCompat mediaControllerCompat);

    void onDisconnected();
  }

  public interface PlaybackListener {

    void onPlaybackStateChanged(PlaybackStateCompat playbackState);

    void       onMetadataChanged(MediaMetadataCompat mediaMetadataCompat);
  }

  public final class ControllerCallback extends MediaControllerCompat.Callback {

    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
      for (PlaybackListener playbackListener : MediaBrowserConnection.this.listeners) {
        playbackListener.onMetadataChanged(mediaMetadataCompat);
      }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
      for (PlaybackListener playbackListener : MediaBrowserConnection.this.listeners) {
        playbackListener.onPlaybackStateChanged(playbackState);
      }
    }

    @Override
    public void onSessionDestroyed() {
      // State is cleared before onDisconnected runs, so listeners already see no session when the
      // connection callback fires. The controller and browser fields are not reset here.
      clearPlaybackState();
      ConnectionCallback connectionCallback = MediaBrowserConnection.this.callback;
      if (connectionCallback != null) {
        connectionCallback.onDisconnected();
      }
    }
  }

  public final class BrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

    @Override
    public void onConnected() {
      MediaControllerCompat mediaControllerCompat = MediaBrowserConnection.this.createController();
      ConnectionCallback connectionCallback = MediaBrowserConnection.this.callback;
      if (connectionCallback != null) {
        connectionCallback.onConnected(mediaControllerCompat);
      }
    }

    /**
     * Connection failure and suspension are ignored: no listener or callback is told, and the
     * controller field keeps its value.
     */
    @Override
    public void onConnectionFailed() {
    }

    @Override
    public void onConnectionSuspended() {
    }
  }
}
