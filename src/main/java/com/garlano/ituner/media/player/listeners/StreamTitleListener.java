/*
 * Callback contract for delivering changes to a stream's title.
 */
package com.garlano.ituner.media.player.listeners;

public interface        StreamTitleListener {

  void       onTitleChanged(String title);
}
