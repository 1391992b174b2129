/*
 * Serializable holder that pairs two boxed Long ids. The constructor sets both and the getters
 * return them as stored. There are no setters, though the fields are public.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class IdPair implements Serializable {

  public Long firstId;

  public Long secondId;

  public IdPair(Long firstId, Long secondId) {
      this.firstId = firstId;
      this.secondId = secondId;
  }

  public Long getSecondId() {
    return secondId;
  }

  public Long getFirstId() {
      return firstId;
  }
}
