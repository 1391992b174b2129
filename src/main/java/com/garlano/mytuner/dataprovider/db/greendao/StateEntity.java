/*
 * Serializable record of an id, a name and an owner id. attachSession stores a DaoSession and
 * caches its state DAO, or clears the cache when given null. Both fields are transient, so after
 * deserialization they are null until attachSession runs again.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class StateEntity implements Serializable {
   public Long id;
   public String name;

   public Long ownerId;
   public transient DaoSession session;

   public StateEntity(Long id, String name, Long ownerId) {
      this.id=id;
      this.name = name;
      this.ownerId = ownerId;
   }

   public void attachSession(DaoSession daoSession) {
       this.session = daoSession;
       stateDao = session != null ? session.getGDAOStateDao() : null;
   }

   public transient GDAOStateDao stateDao;

   public Long getOwnerId() {
      return ownerId;
   }

   public Long getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public void setId(Long id) {
      this.id = id;
   }

}
