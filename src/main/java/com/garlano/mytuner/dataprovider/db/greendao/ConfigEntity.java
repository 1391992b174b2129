/*
 * Serializable configuration row holding an id, a mode, a level, a profile id and flags. All of
 * them are boxed types, so any of them can be null. The no-argument constructor leaves every field
 * null for the setters to fill later. The five-argument constructor sets all fields at once, and
 * the getters and setters read and write the public fields with no checks.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class ConfigEntity implements Serializable {

   public Long id;
   public Integer mode;
   public Integer level;
   public Long profileId;
   public Integer flags;

   public ConfigEntity() {
   }

   public ConfigEntity(Long id, Integer mode, Integer level, Long profileId, Integer flags) {
       this.id=id;
       this.mode = mode;
       this.level = level;
       this.profileId = profileId;
       this.flags = flags;
   }

   public Long getId() {
       return id;
   }

   public Integer getFlags() {
       return flags;
   }

   public Integer getLevel() {
       return level;
   }

   public Long getProfileId() {
       return profileId;
   }

   public Integer getMode() {
       return mode;
   }

   public void setId(Long id) {
       this.id = id;
   }

   public void setFlags(Integer flags) {
       this.flags = flags;
   }

   public void setLevel(Integer level) {
       this.level = level;
   }

   public void setProfileId(Long profileId) {
       this.profileId = profileId;
   }

   public void setMode(Integer mode) {
       this.mode = mode;
   }
}
