/*
 * Holds a RadioMetadata together with a Date; both are final fields set once in the constructor,
 * and the getters return the same references the public fields expose.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.mytuner.dataprovider.api.APIResponse.RadioMetadata;

import java.util.Date;

public final class TimestampedMetadata {

  public final RadioMetadata metadata;
  public final Date          timestamp;

  public TimestampedMetadata(RadioMetadata metadata,
      Date date) {
    this.metadata = metadata;
    this.timestamp = date;
  }

  public final RadioMetadata getMetadata() {
    return this.metadata;
  }

  public final Date getTimestamp() {
    return this.timestamp;
  }
}
