/*
 * Converts a MetadataResult into a TrackInfo by passing its artist, title, album and genre to the
 * constructor in that order.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.ituner.media.service2.session.TrackInfo;

public abstract class SessionMappingKt {

  public static final TrackInfo toSessionMetadata(
      MetadataResult metadataResult) {
    return new TrackInfo(metadataResult.getArtist(), metadataResult.getTitle(),
        metadataResult.getAlbum(), metadataResult.getGenre());
  }

}
