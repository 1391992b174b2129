/*
 * Serializable link record that ties an owner id to a target id under a text label. The single
 * constructor takes all three values, and the getters return them as stored, nulls included.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class ItemLink implements Serializable {

   public Long ownerId;
   public Long targetId;
   public String label;

    public ItemLink(Long ownerId, Long targetId, String label) {
       this.ownerId=ownerId;
       this.targetId = targetId;
       this.label = label;
   }

   public Long getTargetId() {
       return targetId;
   }

   public String getLabel() {
       return label;
   }

   public Long getOwnerId() {
       return ownerId;
   }
}
